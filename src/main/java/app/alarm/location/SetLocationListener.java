/*
 * Handles a tap on a saved location's geofence button. It looks up the row's coordinates and name
 * in the adapter using the captured position. When the adapter's context is the LocationAlarm
 * screen, it places a marker, starts the geofence and location updates, hides the list, shows the
 * action bar, and saves the choice to preferences.
 */
package app.alarm.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;

/**
 * For setting of selected location
 */
public class SetLocationListener implements View.OnClickListener {
    public final LocationAdapter adapter;
    public final int position;

    public SetLocationListener(LocationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position was fixed when the row was bound, so it indexes the adapter's parallel lists as
        // they stood at that time.
        LatLng latLng = adapter.latLngs.get(position);
        adapter.selectedAddress = String.valueOf(adapter.names.get(position));
        Log.d("LATLNGVALUE", "" + latLng);
        // For any other context type, a click only updates selectedAddress and logs. Nothing is
        // started or saved.
        if(adapter.context instanceof LocationAlarm) {
            ((LocationAlarm)adapter.context).addGeofenceMarker(latLng, adapter.selectedAddress);
            ((LocationAlarm)adapter.context).startGeofence();
            ((LocationAlarm)adapter.context).startLocationUpdates();
            ((LocationAlarm)adapter.context).recyclerLayout.setVisibility(View.GONE);
            ((LocationAlarm)adapter.context).actionBarLayout.setVisibility(View.VISIBLE);
            // The coordinates are stored as decimal strings rather than doubles, so any reader has
            // to parse them back.
            SharedPreferences.Editor editor = adapter.context.getSharedPreferences("LOCATIONALARM", Context.MODE_PRIVATE).edit();
            editor.putString("event_address", adapter.selectedAddress);
            editor.putString("latitude_source", String.valueOf(latLng.latitude));
            editor.putString("logtitude_source", String.valueOf(latLng.longitude));
            editor.apply();
        }
    }
}
