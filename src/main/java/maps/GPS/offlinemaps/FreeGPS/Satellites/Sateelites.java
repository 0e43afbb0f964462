/*
 * Displays the satellite screen with an AdMob banner, and on back returns to GPSToolsActivity and
 * closes itself.
 */
package maps.GPS.offlinemaps.FreeGPS.Satellites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.satellite.SatelliteAdListener;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

public class Sateelites extends AppCompatActivity {

    public AdView adView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sateelites);
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");

        /* ADMOB */

        adView = findViewById(R.id.satellite_adView);
        AdRequest adRequest = AdUtils.buildAdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new SatelliteAdListener(this));

    }

    @Override
    public void onBackPressed() {
        // Opens GPSToolsActivity explicitly instead of using the default back behaviour, and
        // finish() then removes this screen.
        Intent goBack = new Intent(getApplicationContext(), GPSToolsActivity.class);
        startActivity(goBack);
        finish();
    }
}
