package app.compass2;

import android.Manifest;
import android.content.DialogInterface;

import b.b.k.h_2;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.gps.offlinemaps.navigation.R;

/**
 * A grant toggles the flashlight. A denial shows a dialog that can ask for the camera permission
 * again.
 */
public class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

	public final Compass compass;

	public CameraPermissionCallback(Compass compass){
		this.compass = compass;
	}

	@Override
	public void onGranted(){
		 // An exception while switching is only logged. flashOn then keeps its old value, because
		 // the assignment is skipped.
		 try {

		        if (compass.flashOn) {
		        	Compass.turnFlashOff(compass);
		            compass.flashOn = false;
		        } else {
		        	Compass.turnFlashOn(compass);
		            compass.flashOn = true;

		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	}

	@Override
	public void onDenied(){
		h_2.a_2 builder = new h_2.a_2(compass.context);
		builder.a.f = compass.getResources().getString(R.string.app_name);
		builder.a.h = compass.getResources().getString(R.string.app_name)+" " +compass.getResources().getString(R.string.compass_require_cam_permission);
		builder.c(compass.getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reuses request code 0, replacing the callback the helper stored for it.
				compass.permissionHelper.requestPermissions(compass,0, new CameraPermissionCallback(compass), Manifest.permission.CAMERA);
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
