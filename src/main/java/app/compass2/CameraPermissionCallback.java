/*
 * Handles the result of a camera permission request on the Compass screen. A grant toggles the
 * flashlight through Compass's static helpers and records the new state in compass.isFlashOn. A
 * denial shows a dialog whose OK button asks PermissionHelper for the camera again with a new
 * instance of this callback, so repeated refusals come back here.
 */
package app.compass2;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.gps.offlinemaps.navigation.R;

public class CameraPermissionCallback implements PermissionHelper.PermissionCallback {

	public final Compass compass;

	public CameraPermissionCallback(Compass compass){
		this.compass = compass;
	}

	@Override
	public void onGranted(){
		 // An exception while switching is only logged. isFlashOn then keeps its old value, because
		 // the assignment is skipped.
		 try {

		        if (compass.isFlashOn) {
		        	Compass.turnFlashOff(compass);
		            compass.isFlashOn = false;
		        } else {
		        	Compass.turnFlashOn(compass);
		            compass.isFlashOn = true;

		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
	}

	@Override
	public void onDenied(){
		AlertDialog.Builder builder = new AlertDialog.Builder(compass.context);
		builder.setTitle(compass.getResources().getString(R.string.app_name));
		builder.setMessage(compass.getResources().getString(R.string.app_name)+" " +compass.getResources().getString(R.string.compass_require_cam_permission));
		builder.setPositiveButton(compass.getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Request code 0 is also used by the location callback. PermissionHelper keeps one
				// callback per code, so this replaces whatever was stored under 0.
				compass.permissionHelper.requestPermissions(compass,0, new CameraPermissionCallback(compass), Manifest.permission.CAMERA);
				dialog.dismiss();
			}

		});
		builder.setNegativeButton(compass.getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}


		});
		// With cancelling off, the back button or a tap outside cannot close the dialog; only OK
		// or Cancel can.
		builder.setCancelable(false);
		builder.create().show();
	}
}
