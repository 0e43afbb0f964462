/*
 * Loads every saved location from the locations table once, during construction, into parallel
 * lists, and serves them to a RecyclerView. Each bound row shows a name and wires two buttons to
 * listeners that receive this adapter and the row position. Those listeners then read the lists by
 * that index. The constructor is the only place here that fills the lists, so rows saved later
 * appear only in a newly built adapter.
 */
package app.alarm.location;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import maps.gps.offlinemaps.navigation.R;

/**
 * Adapter for locations
 */
public class LocationAdapter extends RecyclerView.Adapter {
    /**
     * latLngs, latitudes, longitudes and names are parallel lists: index i in each describes the
     * same table row. The size of names is the item count.
     */
    public final ArrayList<LatLng> latLngs = new ArrayList<>();
    public final ArrayList<Double> latitudes = new ArrayList<>();
    public final ArrayList<Double> longitudes = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public final Context context;
    /**
     * Overwritten on every bind and on every geofence click, so it holds the name of whichever row
     * was last bound or clicked.
     */
    public String selectedAddress;
    /**
     * Closed, with its helper, once its rows are in the lists.
     */
    public final Cursor cursor;

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView navigateButton;
        public final ImageView geofenceButton;

        public LocationViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_location_name);
            navigateButton = view.findViewById(R.id.ivNavigation);
            geofenceButton = view.findViewById(R.id.ivStartGeoFence);
        }
    }

    public LocationAdapter(Context context) {
        LocationDbHelper dbHelper = new LocationDbHelper(context);
        dbHelper.open();
        // select * returns columns in table order (lat, lon, name), which the loop reads by index
        // as 0, 1 and 2.
        cursor = dbHelper.database.rawQuery("select * from locations", null);
        cursor.moveToFirst();
        // moveToFirst plus one moveToNext per pass walks exactly getCount rows. With an empty
        // table the body never runs and the lists stay empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            // The lat and lon columns are read as strings and parsed. A stored value that doesn't
            // parse as a double throws here and aborts construction.
            double lat = Double.parseDouble(cursor.getString(0));
            double lon = Double.parseDouble(cursor.getString(1));
            String name = cursor.getString(2);
            LatLng latLng = new LatLng(lat, lon);
            latLngs.add(latLng);
            latitudes.add(lat);
            longitudes.add(lon);
            names.add(name);
            Log.d("LATLNG", "" + latLng);
            cursor.moveToNext();
        }
        cursor.close();
        dbHelper.close();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.location_item, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocationViewHolder locationViewHolder = (LocationViewHolder) holder;
        selectedAddress = String.valueOf(names.get(position));
        locationViewHolder.nameView.setText(selectedAddress);
        // Each listener captures the position at bind time.
        locationViewHolder.navigateButton.setOnClickListener(new NavigationClickListener(this, position));
        locationViewHolder.geofenceButton.setOnClickListener(new SetLocationListener(this, position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
