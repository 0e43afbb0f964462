/*
 * Click handler for one row of the location alarm list. It starts NavigationActivity with a route
 * from the position held in Coordinates to that row's saved point, labelled with the my-location
 * string and the row's name.
 */
package app.alarm.location;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import maps.GPS.offlinemaps.FreeGPS.Navigation.NavigationActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Opens navigation from the last reported location to the saved alarm at position.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final LocationAdapter adapter;
    public final int position;

    public NavigationClickListener(LocationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is made but is looked up in latLngs and names at
        // click time, so both lists must still share that index.
        LatLng latLng = adapter.latLngs.get(position);
        // Same extras as the navigation history: s_o/s_d origin lat/lng, d_o/d_d destination lat/lng.
        Intent intent = new Intent(adapter.context, NavigationActivity.class);
        // Values go out as decimal strings, e.g. a latitude of 40.5 becomes "40.5".
        intent.putExtra("s_o", String.valueOf(Coordinates.latitude));
        intent.putExtra("s_d", String.valueOf(Coordinates.longitude));
        intent.putExtra("d_o", String.valueOf(latLng.latitude));
        intent.putExtra("d_d", String.valueOf(latLng.longitude));
        intent.putExtra("h_origin", adapter.context.getString(R.string.mapfeatures_my_location));
        intent.putExtra("h_destination", adapter.names.get(position));
        view.getContext().startActivity(intent);
    }
}
