/*
 * Turns geofencing events from Play services into an alarm, running each intent on the
 * IntentService worker thread. Events that carry an error are logged and dropped. For an enter or
 * exit transition, it builds a message from the triggering geofence ids and posts a notification
 * whose tap opens LocationAlarm with its parent stack. It also schedules a wakeup broadcast to
 * MyReceiver one second later. A local broadcast whose action is the message is then sent. The
 * message and event address live in static fields that buildNotification and later intents read.
 */
package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

public class GeofenceTrasitionService extends IntentService {

    public static final String logTag = GeofenceTrasitionService.class.getSimpleName();




    public GeofenceTrasitionService() {
        // Use logTag to name the worker thread.
        super(logTag);
    }

    /**
     * Static, so values persist across intents while the process lives; onHandleIntent reads
     * eventAddress from the preferences just before buildNotification.
     */
    public static String eventAddress;
    /**
     * Assigned only on an enter or exit transition; otherwise it keeps the text from an earlier
     * intent, or null if there was none.
     */
    public static String transitionMessage;


    /**
     * Reads eventAddress, so callers set it first; below API 26 channelId stays null and no
     * channel is used.
     */
    public final Notification buildNotification(PendingIntent contentIntent) {
        // Android 8 and later post a notification only on a channel.
        String channelId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "gps_alarm";
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(
                    channelId, getResources().getString(R.string.main_gps_alarm), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(this,channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setColor(Color.RED);
        builder
                .setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.gps_alarm_reached) + " " + eventAddress);
        builder.setContentIntent(contentIntent);
        // On API 26 and later the channel's own settings take the place of these defaults.
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        // Tapping the notification removes it.
        builder.setAutoCancel(true);
        return builder.build();
    }
    @Override
    public void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // If the Intent contains an error
        if (geofencingEvent.hasError()) {
            Log.e(logTag, getErrorString(geofencingEvent.getErrorCode()));
            return;
        }

        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();

        // Test that the transition is of a valid type.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {

            // Get the Geofences that were triggered. A single event may trigger multiple Geofences.
            List <Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();

            // Collects the request ids in trigger order; entering geofences "home" and "work"
            // gives "Entering home, work".
            ArrayList<String> geofenceIds = new ArrayList<>();
            for (Geofence geofence : triggeredGeofences) {
                geofenceIds.add(geofence.getRequestId());
            }

            // Get the transition type as a String.
            String status = null;
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                status = "Entering ";
            } else if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                status = "Exiting ";
            }

            transitionMessage = status + TextUtils.join(", ", geofenceIds);

            // Log the entry or exit and the GeoFence Id(s)
            Log.i(logTag, "sendNotification: " + transitionMessage);
            // Create a notification
            Context context = getApplicationContext();
            Log.d(logTag, transitionMessage);
            Intent notificationIntent = new Intent(context, LocationAlarm.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(LocationAlarm.class);
            stackBuilder.addNextIntent(notificationIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across events and
            // replaces its extras each time.
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Read just before buildNotification, which puts this address in the content text.
            eventAddress = getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).getString("event_address", "");
            Notification notification=buildNotification(contentIntent);
            // The fixed id 0 makes each new transition replace the previous notification instead
            // of adding another.
            notificationManager.notify(0,notification);
            AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
            Intent receiverIntent = new Intent(GeofenceTrasitionService.this, MyReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(GeofenceTrasitionService.this, 0, receiverIntent, 0);
            // RTC_WAKEUP fires at wall-clock time now plus 1000 ms and wakes the device if asleep;
            // since API 19 set is inexact, so delivery may come later.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, pendingIntent);
        }

        // Send a local broadcast with the transition message.
        Intent alarmTrigger = new Intent(transitionMessage);
        alarmTrigger.putExtra("info", transitionMessage);
        LocalBroadcastManager.getInstance(this).sendBroadcast(alarmTrigger);
    }

    /**
     * Maps the three error codes to log text; any other code gives "Unknown error.".
     */
    private static String getErrorString(int errorCode) {
		switch (errorCode) {
			case 1000:
				return "GeoFence not available";
			case 1001:
				return "Too many GeoFences";
			case 1002:
				return "Too many pending intents";
			default:
				return "Unknown error.";
		}
	}

}
