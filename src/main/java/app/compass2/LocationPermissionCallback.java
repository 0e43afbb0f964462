package app.compass2;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import app.network.NetworkUtils;
import b.b.k.h_2;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.gps.offlinemaps.navigation.R;

/**
 * Handles the location permission result. A grant switches between the address and time panels. A
 * denial explains why and offers to ask again.
 */
public class LocationPermissionCallback implements PermissionHelper.PermissionCallback {

	public final Compass compass;

	public LocationPermissionCallback(Compass compass){
		this.compass = compass;
	}

	@Override
	public void onGranted(){

		// Without a network the panels stay as they are, and only a message is shown.
		if(NetworkUtils.isNetworkAvailable(compass.getApplicationContext())) {
			// Each grant flips the panels. locationReady is true while the address panel is
			// showing.
			if(!compass.locationReady) {
				compass.addressLayout.setVisibility(View.VISIBLE);
				compass.timeLayout.setVisibility(View.GONE);
				compass.locationReady = true;
				compass.swipeButton.setImageResource(R.drawable.iv_compass_swipe_left);
			} else {
				compass.addressLayout.setVisibility(View.GONE);
				compass.timeLayout.setVisibility(View.VISIBLE);
				compass.locationReady = false;
				compass.swipeButton.setImageResource(R.drawable.iv_compass_swipe_right);
			}
			// apiClient may be null, in which case connecting is skipped.
			if(compass.apiClient != null) {
				compass.apiClient.connect();
			}
		} else {
			NetworkUtils.showMessage(compass.context, compass.getResources().getString(R.string.address) + " " + compass.getResources().getString(R.string.no_internet));
		}
	}

	@Override
	public void onDenied(){
		h_2.a_2 builder = new h_2.a_2(compass.context);
		builder.a.f = compass.getResources().getString(R.string.app_name);
		builder.a.h = compass.getResources().getString(R.string.app_name)+" " +compass.getResources().getString(R.string.compass_require_loca_permission);
		builder.c(compass.getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Asks again with a new callback under request code 0, which replaces the callback
				// stored for code 0.
				compass.permissionHelper.requestPermissions(compass,0, new LocationPermissionCallback(compass), Manifest.permission.ACCESS_FINE_LOCATION);
				dialog.dismiss();
			}

		});
		builder.b(compass.getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}


		});
		builder.a().show();
		builder.a.m = false;
	}
}
