/*
 * Builds a list of wonders from two resource arrays and shows it in a dialog over this activity. A
 * tap is routed through StreetViewTouchListener to StreetViewTapListener. SearchTask geocodes a
 * place name off the main thread, then either opens a street view intent at the found coordinates
 * or shows a toast and the dialog again. Coming back to the activity from elsewhere shows the
 * dialog again too.
 */
package maps.GPS.offlinemaps.FreeGPS.streetview;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.wonders.StreetViewTouchListener;
import app.wonders.WonderItem;
import app.wonders.WonderListAdapter;
import maps.gps.offlinemaps.navigation.R;

/**
 * Lists the wonders in a dialog; a tap on one looks its place up and opens the street view there.
 */
public class StreetViewActivity extends AppCompatActivity {

    /**
     * Used only for the not-found message, so it must hold the name being searched before a
     * SearchTask finishes.
     */
    public String searchQuery;
    public ArrayList<WonderItem> wonders = new ArrayList<>();
    public Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.wonders_names);
        TypedArray images = getResources().obtainTypedArray(R.array.wonders_images);
        // Names and images are read by the same index, so the two arrays must list the wonders in
        // the same order. A missing image id gives 0.
        for (int i = 0; i < names.length; i++) {
            WonderItem item = new WonderItem();
            item.name = names[i];
            item.imageResId = images.getResourceId(i, 0);
            wonders.add(item);
        }
        // The TypedArray is recycled once every id has been read and must not be used after this.
        images.recycle();

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_wonders);
        RecyclerView list = dialog.findViewById(R.id.wonders_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new WonderListAdapter(this, wonders));
        list.addOnItemTouchListener(new StreetViewTouchListener(this, new StreetViewTapListener(this)));
        dialog.show();
    }

    /** Back from the street view, the wonders show again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        dialog.show();
    }

    /** Hands a tapped row back to this screen. */
    public static class StreetViewTapListener implements StreetViewTouchListener.TapCallback {
        public StreetViewActivity owner;

        public StreetViewTapListener(StreetViewActivity owner) {
            this.owner = owner;
        }
    }

    /** Looks a place name up in the background, then opens the street view there. */
    public class SearchTask extends AsyncTask<String, Void, Address> {

        @Override
        protected Address doInBackground(String... query) {
            try {
                // At most one match is asked for. A null or empty list and an IOException all
                // become a null address.
                List<Address> found = new Geocoder(StreetViewActivity.this).getFromLocationName(query[0], 1);
                return found == null || found.isEmpty() ? null : found.get(0);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Address address) {
            if (address == null) {
                Toast.makeText(StreetViewActivity.this, getString(R.string.street_view_not_found, searchQuery), Toast.LENGTH_LONG).show();
                // Showing the dialog again lets the user pick another wonder.
                dialog.show();
                return;
            }
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("google.streetview:cbll=" + address.getLatitude() + "," + address.getLongitude())));
        }
    }
}
