/*
 * Shows an alarm screen with the address stored under "event_address" in the "LOCATIONALARM"
 * preferences and loops the device's default ringtone. onCreate starts the sound and connects a
 * Play services client. The dismiss click clears those preferences and, if the client is connected
 * by then, removes the location updates sent to LocationUpdatesIntentService. It then stops the
 * sound and returns to LocationAlarm. onDestroy disconnects the client and releases the player.
 */
package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.locationalarm.app.utils.LocationUpdatesPrefs;

import maps.gps.offlinemaps.navigation.R;

/**
 * Full-width alarm screen: shows the saved event address and loops the default ringtone until the
 * dismiss button is pressed or the screen is closed.
 */
public class DialogActivity extends Activity implements View.OnClickListener{

    public final Context context = this;
    /**
     * Null when MediaPlayer.create cannot open the ringtone, so each use checks for null first.
     */
    public MediaPlayer mediaPlayer;
    public GoogleApiClient googleApiClient;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dismmis) {
            // Clearing the whole preference file drops the saved event address together with every
            // other value kept there.
            context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit().clear().apply();
            // LocationAlarm.startLocationUpdates asked for the updates with this same PendingIntent,
            // so this screen's own client can remove them.
            if (googleApiClient.isConnected()) {
                Log.i(LocationAlarm.logTag, "Removing location updates");
                LocationUpdatesPrefs.setRequestingLocationUpdates(context, false);
                Intent intent = new Intent(context, LocationUpdatesIntentService.class);
                intent.setAction("com.example.locationalarm.action.PROCESS_UPDATES");
                // Intent matching compares the component and action, so changing either here
                // leaves the original updates running.
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, pendingIntent);
            }
            if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            startActivity(new Intent(getApplicationContext(),LocationAlarm.class));
            // Closes this activity and those below it in the task that share its affinity, so
            // going back from the new LocationAlarm screen does not return here.
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Empty when no address is saved, in which case the message ends at the colon.
        String address = context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).getString("event_address", "");
        Log.d("GEONAME",address);
        Button dismissButton = findViewById(R.id.btn_dismmis);
        dismissButton.setOnClickListener(this);
        TextView messageView = findViewById(R.id.dialog_alertmessage);
        messageView.setText(getResources().getString(R.string.gps_alarm_reached)+":"+address);
        Uri ringtone = Settings.System.DEFAULT_RINGTONE_URI;
        mediaPlayer = MediaPlayer.create(context, ringtone);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Playback repeats until onClick stops it or onDestroy releases the player.
            mediaPlayer.setLooping(true);
        }
        googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        googleApiClient.disconnect();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }
}
