package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm GeofenceTrasitionService schedules and opens the alarm screen.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        // Started from a receiver, outside any activity's task.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialogIntent);
    }
}
