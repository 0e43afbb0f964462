/*
 * Runs runtime permission requests and routes their results to callbacks by request code.
 * requestPermissions stores the callback and asks the system only for permissions not yet granted.
 * It calls onGranted at once when nothing is missing. Otherwise handlePermissionResult must be
 * given the system's result, and it then calls onGranted or onDenied.
 */
package app.compass2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionHelper {

	/**
	 * One callback per request code. A later request with the same code replaces the earlier one.
	 */
	public final Map<Integer,PermissionCallback> callbacks = new HashMap<Integer,PermissionCallback>();

	public interface PermissionCallback{
		void onDenied();
		void onGranted();
	}

	// Requests only the permissions not yet granted; calls back at once when none are missing
	public boolean requestPermissions(Activity activity, int requestCode, PermissionCallback callback, String... permissions){
		callbacks.put(requestCode, callback);
		List<String> requestList = new ArrayList<>();
		for(String permission:permissions){
			int permissionState = ContextCompat.checkSelfPermission(activity, permission);
			if(permissionState != PackageManager.PERMISSION_GRANTED) {
				requestList.add(permission);
			}
		}
		String[] permissionStrings = requestList.toArray(new String[requestList.size()]);
		if (permissionStrings.length > 0) {
			ActivityCompat.requestPermissions(
					activity,
					permissionStrings,
					requestCode);
		}
		// Returns false when the callback has already run synchronously, and true when a system
		// permission dialog was requested.
		if(permissionStrings.length == 0){
			callback.onGranted();
			return false;
		}
		return true;
	}

	public void handlePermissionResult(int requestCode, String[] permissions,
										  int[] grantResults){
		if(callbacks.keySet().contains(requestCode)) {
			PermissionCallback callback = callbacks.get(requestCode);
			if (callback == null)
				throw new RuntimeException("find no PermissionRequestCallback for requestCode: " + requestCode);
			int requestedCount = permissions.length;
			int grantedCount = 0;
			for(int result: grantResults){
				if(result == PackageManager.PERMISSION_GRANTED)
					grantedCount ++;
			}
			// Counts as granted only when every result is a grant. Empty arrays count as a denial.
			if(requestedCount == grantedCount && permissions.length > 0)
				callback.onGranted();
			else
				callback.onDenied();
		}
	}
}
