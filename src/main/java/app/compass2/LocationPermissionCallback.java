/*
 * Handles the result of a location permission request on the Compass screen. When permission is
 * granted and a network is available, it toggles between the address panel and the time panel,
 * flips compass.locationReady and the swipe hint, then connects the Google API client if one
 * exists. Without a network only a message is shown. A denial shows a dialog whose OK button
 * requests fine location again with a new instance of this callback.
 */
package app.compass2;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.network.NetworkUtils;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.gps.offlinemaps.navigation.R;

public class LocationPermissionCallback implements PermissionHelper.PermissionCallback {

	public final Compass compass;

	public LocationPermissionCallback(Compass compass){
		this.compass = compass;
	}

	@Override
	public void onGranted(){

		if(NetworkUtils.isNetworkAvailable(compass.getApplicationContext())) {
			// Each grant flips the panels. The first shows the address and sets locationReady; the
			// next shows the time again and clears it.
			if(!compass.locationReady) {
				compass.llAddress.setVisibility(View.VISIBLE);
				compass.rlTime.setVisibility(View.GONE);
				compass.locationReady = true;
				compass.ivSwipe.setImageResource(R.drawable.iv_compass_swipe_left);
			} else {
				compass.llAddress.setVisibility(View.GONE);
				compass.rlTime.setVisibility(View.VISIBLE);
				compass.locationReady = false;
				compass.ivSwipe.setImageResource(R.drawable.iv_compass_swipe_right);
			}
			// mGoogleApiClient may be null, in which case connecting is skipped.
			if(compass.mGoogleApiClient != null) {
				compass.mGoogleApiClient.connect();
			}
		} else {
			// Without a network, the panels, locationReady and the API client are left untouched.
			NetworkUtils.showMessage(compass.context, compass.getResources().getString(R.string.address) + " " + compass.getResources().getString(R.string.no_internet));
		}
	}

	@Override
	public void onDenied(){
		AlertDialog.Builder builder = new AlertDialog.Builder(compass.context);
		builder.setTitle(compass.getResources().getString(R.string.app_name));
		builder.setMessage(compass.getResources().getString(R.string.app_name)+" " +compass.getResources().getString(R.string.compass_require_loca_permission));
		builder.setPositiveButton(compass.getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Uses request code 0, like the camera callback, so this replaces the helper's
				// stored callback for that code.
				compass.permissionHelper.requestPermissions(compass,0, new LocationPermissionCallback(compass), Manifest.permission.ACCESS_FINE_LOCATION);
				dialog.dismiss();
			}

		});
		builder.setNegativeButton(compass.getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}


		});
		builder.setCancelable(false);
		builder.create().show();
	}
}
