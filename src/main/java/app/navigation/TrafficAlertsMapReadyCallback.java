/*
 * Stores the ready map on the TrafficAlerts activity as a normal map. Without fine or coarse
 * location permission it stops there. Otherwise it turns on the my-location layer and shows a
 * traffic dialog that cannot be cancelled. The dialog's OK button enables the traffic layer and
 * closes the dialog, on some clicks after an interstitial ad. It then enables the location button,
 * compass and zoom controls.
 */
package app.navigation;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.gps.offlinemaps.navigation.R;

public class TrafficAlertsMapReadyCallback implements OnMapReadyCallback {

    public final TrafficAlerts activity;

    public TrafficAlertsMapReadyCallback(TrafficAlerts activity) {
        this.activity = activity;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.activity.map = googleMap;
        this.activity.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Stops only when both permissions are denied, as either one is enough to continue;
        // returning here leaves traffic off and skips the dialog and UI settings.
        if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.activity.map.setMyLocationEnabled(true);
        this.activity.dialog = new Dialog(this.activity.context);
        this.activity.dialog.setContentView(R.layout.custom_showtraffic_dialog);
        this.activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.activity.dialog.show();
        // With cancelling disabled, Back or a tap outside cannot close the dialog, so the OK
        // button handler is what closes it.
        this.activity.dialog.setCancelable(false);
        this.activity.dialog.findViewById(R.id.show_traffic_ok).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        HomeActivity.clickCount += 1;
                        // The static HomeActivity.clickCount is increased on each OK click, and a
                        // remainder of 1 selects the ad path: counts 1, 4 and 7 try an ad, while
                        // 2, 3, 5 and 6 go straight to enabling traffic.
                        if (HomeActivity.clickCount % 3 == 1) {
                            if (InterstitialAdManager.interstitialAd.isLoaded()) {
                                // The shared interstitial comes first; traffic is enabled and the
                                // dialog closed only once that ad is closed.
                                InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                                    public void onAdClosed() {
                                        activity.map.setTrafficEnabled(true);
                                        activity.dialog.dismiss();
                                    }
                                });
                                return;
                            } else if (activity.interstitialAd.isAdLoaded()) {
                                // Falls back to the activity's own interstitial and returns; on
                                // this path the handler itself neither enables traffic nor
                                // dismisses the dialog.
                                activity.interstitialAd.show();
                                return;
                            } else {
                                // With no ad ready, the click acts like one outside the ad path.
                                activity.map.setTrafficEnabled(true);
                                activity.dialog.dismiss();
                                return;
                            }
                        }
                        activity.map.setTrafficEnabled(true);
                        activity.dialog.dismiss();
                    }
                });
        activity.map.getUiSettings().setMyLocationButtonEnabled(true);
        activity.map.getUiSettings().setCompassEnabled(true);
        activity.map.getUiSettings().setZoomControlsEnabled(true);
    }
}
