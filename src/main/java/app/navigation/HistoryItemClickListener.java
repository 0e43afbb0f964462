/*
 * Click handler for one row of the navigation history list: with no network it shows the
 * no_internet message; otherwise it reads that row's names and coordinates from the adapter's
 * parallel lists and starts NavigationActivity with them as extras.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.network.NetworkUtils;

import maps.GPS.offlinemaps.FreeGPS.Navigation.NavigationActivity;
import maps.gps.offlinemaps.navigation.R;

public class HistoryItemClickListener implements View.OnClickListener {
    public final NavigationHistoryAdapter adapter;
    /**
     * Adapter index fixed when onBindViewHolder creates the listener; the same index selects the
     * entry from every list.
     */
    public final int position;

    public HistoryItemClickListener(NavigationHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(adapter.context)) {
            Context context = adapter.context;
            NetworkUtils.showMessage(context, context.getResources().getString(R.string.no_internet));
        } else {
            String originName = adapter.origins.get(this.position);
            String destinationName = adapter.destinations.get(this.position);
            // Coordinates travel as strings through String.valueOf, e.g. 12.5 becomes "12.5".
            String latO = String.valueOf(adapter.originLats.get(this.position));
            String lngO = String.valueOf(adapter.originLngs.get(this.position));
            String latD = String.valueOf(adapter.destLats.get(this.position));
            String lngD = String.valueOf(adapter.destLngs.get(this.position));
            Intent intent = new Intent(adapter.context, NavigationActivity.class);
            // Key names are used as they stand: origin latitude and longitude go under s_o and
            // s_d, destination latitude and longitude under d_o and d_d.
            intent.putExtra("s_o", latO);
            intent.putExtra("s_d", lngO);
            intent.putExtra("d_o", latD);
            intent.putExtra("d_d", lngD);
            intent.putExtra("h_origin", originName);
            intent.putExtra("h_destination", destinationName);
            view.getContext().startActivity(intent);
        }
    }
}
