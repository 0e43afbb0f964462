/*
 * Handles the outcome of the home screen's location-permission request. A grant acts only for the
 * traffic-alerts title. It checks GPS first and then the network, and starts TrafficAlerts only
 * when both are on. A denial shows a dialog whose OK button goes back through
 * HomeActivity.requestLocationPermission, so the prompt can come round again.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.compass2.PermissionHelper;
import app.network.NetworkUtils;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.gps.offlinemaps.navigation.R;

/**
 * Location-permission callback of HomeActivity's traffic card. Granted, it opens the screen named
 * by activity.trafficTitle when GPS and the network are on; denied, it explains why and offers to
 * ask again.
 */
public class HomeLocationPermissionCallback implements PermissionHelper.PermissionCallback {

    /**
     * The home activity
     */
    public final HomeActivity activity;

    public HomeLocationPermissionCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // For any other title a grant does nothing at all.
        if (activity.trafficTitle.equals(activity.getResources().getString(R.string.mainscreen_traffic_alerts))) {
            // GPS is checked before the network, so with both off the user sees the GPS dialog,
            // not the no-internet message.
            if (NetworkUtils.isGpsEnabled(activity.context)) {
                if (NetworkUtils.isNetworkAvailable(activity.context)) {
                    activity.startActivity(new Intent(activity, TrafficAlerts.class));
                } else {
                    NetworkUtils.showMessage(activity.context, activity.getResources().getString(R.string.no_internet));
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
                builder.setMessage(activity.trafficTitle + " " + activity.getResources().getString(R.string.no_gps));
                // Back or an outside tap can't close this dialog; only one of its two buttons can.
                builder.setCancelable(false);
                builder.setPositiveButton(activity.getResources().getString(R.string.enable_gps), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only opens the system location settings; nothing here starts
                        // TrafficAlerts after the user returns.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                });
                builder.setNegativeButton(activity.getResources().getString(R.string.compass_cancel), new CancelClickListener(activity));
                builder.create().show();
            }
        }
    }

    @Override
    public void onDenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(activity.getResources().getString(R.string.app_name));
        builder.setMessage(activity.getResources().getString(R.string.app_name) + " " + activity.getResources().getString(R.string.compass_require_loca_permission));
        builder.setPositiveButton(activity.getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HomeActivity.requestLocationPermission(activity);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // As with the GPS dialog, only the buttons close it.
        builder.setCancelable(false);
        builder.create().show();
    }
}
