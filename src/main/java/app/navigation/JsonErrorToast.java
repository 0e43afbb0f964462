/*
 * Runnable that shows a long toast reading "Json parsing error: " plus the exception message,
 * using the application context of the RouteFetchTask's activity; a null message shows as "null".
 */
package app.navigation;

import android.widget.Toast;

import maps.GPS.offlinemaps.FreeGPS.Navigation.NavigationActivity;

public class JsonErrorToast implements Runnable {

    public final NavigationActivity.RouteFetchTask owner;
    public final Exception error;

    public JsonErrorToast(NavigationActivity.RouteFetchTask owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        Toast.makeText(owner.activity.getApplicationContext(), "Json parsing error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
