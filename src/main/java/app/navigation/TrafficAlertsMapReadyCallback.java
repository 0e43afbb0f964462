package app.navigation;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import b.i.f.a_2;

import c.c.b.b.k.b_2;
import c.c.b.b.k.d_2;
import c.c.b.b.k.h_2;
import c.c.b.b.k.j.n;

import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.gps.offlinemaps.navigation.R;

/**
 * Stores the map on TrafficAlerts, then shows the traffic dialog only when some location
 * permission is granted.
 */
public class TrafficAlertsMapReadyCallback implements d_2 {

    public final TrafficAlerts activity;

    public TrafficAlertsMapReadyCallback(TrafficAlerts activity) {
        this.activity = activity;
    }

    @Override
    public void f(b_2 googleMap) {
        this.activity.map = googleMap;
        this.activity.map.h(1);
        // Returns early only when fine and coarse location are both denied. In that case no dialog
        // is shown and no UI settings are applied.
        if (a_2.a(this.activity.getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                a_2.a(this.activity.getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.activity.map.i(true);
        this.activity.dialog = new Dialog(this.activity.context);
        this.activity.dialog.setContentView(R.layout.custom_showtraffic_dialog);
        // A transparent window background lets only the custom layout's own shape show.
        this.activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.activity.dialog.show();
        // The dialog is not cancelable, so the OK button is the only way out of it.
        this.activity.dialog.setCancelable(false);
        ((Button) this.activity.dialog.findViewById(R.id.show_traffic_ok)).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View view) {
                        // The counter is a static field on HomeActivity, so it is shared by every
                        // user of that field. An ad is tried on clicks 1, 4, 7 and so on (count %
                        // 3 == 1).
                        HomeActivity.clickCount += 1;
                        if (HomeActivity.clickCount % 3 == 1) {
                            InterstitialAdManager.getInstance();
                            // The InterstitialAdManager ad is tried first, then the activity's own
                            // interstitialAd. When neither is loaded, the click proceeds straight
                            // to the map and the dismissal.
                            if (InterstitialAdManager.interstitialAd.isLoaded()) {
                                InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                                    // Here the map changes and the dismissal wait until the ad is
                                    // closed.
                                    public void onAdClosed() {
                                        TrafficAlertsMapReadyCallback.this.activity.map.k(true);
                                        TrafficAlertsMapReadyCallback.this.activity.map.g();
                                        TrafficAlertsMapReadyCallback.this.activity.dialog.dismiss();
                                    }
                                });
                                return;
                            } else if (TrafficAlertsMapReadyCallback.this.activity.interstitialAd.isAdLoaded()) {
                                TrafficAlertsMapReadyCallback.this.activity.interstitialAd.show();
                                return;
                            } else {
                                TrafficAlertsMapReadyCallback.this.activity.map.k(true);
                                TrafficAlertsMapReadyCallback.this.activity.map.g();
                                TrafficAlertsMapReadyCallback.this.activity.dialog.dismiss();
                                return;
                            }
                        }
                        TrafficAlertsMapReadyCallback.this.activity.map.k(true);
                        TrafficAlertsMapReadyCallback.this.activity.map.g();
                        TrafficAlertsMapReadyCallback.this.activity.dialog.dismiss();
                    }
                });
        activity.map.f().a(true);
        h_2 uiSettings = activity.map.f();
        try {
            uiSettings.a.J1(true);
            h_2 uiSettings2 = activity.map.f();
            try {
                uiSettings2.a.B6(true);
            } catch (RemoteException e) {
                throw new n(e);
            }
        } catch (RemoteException e2) {
            throw new n(e2);
        }
    }
}
