/*
 * RecyclerView adapter for saved navigation history. The constructor reads every row of the
 * navigation table once into nine parallel lists, one per column, then closes the cursor and the
 * database, so the adapter works from memory afterwards. Binding fills a card's five text views
 * from the lists at the given position and attaches a HistoryItemClickListener, which reads the
 * same lists to start navigation again. The item count is the number of rows loaded.
 */
package app.navigation;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import maps.gps.offlinemaps.navigation.R;

public class NavigationHistoryAdapter extends RecyclerView.Adapter<NavigationHistoryAdapter.NavigationHistoryViewHolder> {

    /**
     * Parallel lists: the constructor adds one entry to each per row, so index i in every list
     * comes from row i of the query.
     */
    public ArrayList<String> dates = new ArrayList();
    public ArrayList<String> origins = new ArrayList();
    public ArrayList<String> destinations = new ArrayList();
    public ArrayList<Double> originLats = new ArrayList();
    public ArrayList<Double> originLngs = new ArrayList();
    public ArrayList<Double> destLats = new ArrayList();
    public ArrayList<Double> destLngs = new ArrayList();
    public ArrayList<String> distances = new ArrayList();
    public ArrayList<String> durations = new ArrayList();
    public NavigationDbHelper dbHelper;

    /**
     * Scratch values for the row being parsed; after the constructor they hold the last row's
     * coordinates.
     */
    public double sLat;
    public double sLng;
    public double dLat;
    public double dLng;
    public Cursor cursor;
    /**
     * Assigned at the end of the constructor; view holders use it to load the typeface and click
     * listeners use it for network checks and intents.
     */
    public Context context;

    public class NavigationHistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView distanceView, durationView, destinationView, originView, dateView;
        public CardView cardView;
        public Typeface typeface;

        public NavigationHistoryViewHolder(View itemView) {
            super(itemView);

            dateView = itemView.findViewById(R.id.tv_date);
            originView = itemView.findViewById(R.id.tv_origin);
            destinationView = itemView.findViewById(R.id.tv_destination);
            cardView = itemView.findViewById(R.id.card_view);
            distanceView = itemView.findViewById(R.id.n_dis);
            durationView = itemView.findViewById(R.id.n_dur);
            // The font is loaded from assets for each new holder and applied to the five text
            // views below; it needs the adapter's context, which the constructor sets before any
            // holder can be created.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BRLNSR.TTF");
            ((TextView) itemView.findViewById(R.id.tv_date)).setTypeface(typeface);
            ((TextView) itemView.findViewById(R.id.tv_origin)).setTypeface(typeface);
            ((TextView) itemView.findViewById(R.id.tv_destination)).setTypeface(typeface);
            ((TextView) itemView.findViewById(R.id.n_dis)).setTypeface(typeface);
            ((TextView) itemView.findViewById(R.id.n_dur)).setTypeface(typeface);
        }
    }

    public NavigationHistoryAdapter(Context context) {
        dbHelper = new NavigationDbHelper(context);
        dbHelper.openDatabase();
        cursor = dbHelper.database.rawQuery("select * from navigation", null);
        cursor.moveToFirst();
        // Columns are read by position in the table's create order; an empty table gives a count
        // of 0 and leaves every list empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            dates.add(cursor.getString(0));
            origins.add(cursor.getString(1));
            destinations.add(cursor.getString(2));
            // Coordinates are read as text and parsed, e.g. "51.5" gives 51.5; text that does not
            // parse throws NumberFormatException out of the constructor.
            sLat = Double.parseDouble(cursor.getString(3));
            sLng = Double.parseDouble(cursor.getString(4));
            dLat = Double.parseDouble(cursor.getString(5));
            dLng = Double.parseDouble(cursor.getString(6));
            distances.add(cursor.getString(7));
            durations.add(cursor.getString(8));
            originLats.add(sLat);
            originLngs.add(sLng);
            destLats.add(dLat);
            destLngs.add(dLng);
            cursor.moveToNext();
        }
        // Every row is in the lists now, so the cursor and the database are released.
        cursor.close();
        dbHelper.close();
        this.context = context;

    }

    @Override
    public NavigationHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent only
        // supplies the layout params.
        NavigationHistoryViewHolder holder = new NavigationHistoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.navigation_history_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(NavigationHistoryViewHolder holder, final int position) {
        holder.dateView.setText(dates.get(position));
        holder.originView.setText(origins.get(position));
        holder.destinationView.setText(destinations.get(position));
        holder.distanceView.setText(distances.get(position));
        holder.durationView.setText(durations.get(position));

        // Each bind makes a new listener with this position, so a recycled card opens the row it
        // currently shows.
        holder.cardView.setOnClickListener(new HistoryItemClickListener(this, position));
        cursor.moveToNext();
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }
}
