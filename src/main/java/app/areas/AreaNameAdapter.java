/*
 * Adapter for the saved-areas list that copies every name out of the activity's cursor once, when
 * it is built. A tapped row opens AreaMeasureMapActivity with that row's index. Later changes to
 * the cursor are not shown until a new adapter is made.
 */
package app.areas;

import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.ACSavedPlaces;
import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.AreaMeasureMapActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Lists the saved area names in the order of the activity's cursor, so a row's position is also
 * its index among the saved rows.
 */
public class AreaNameAdapter extends RecyclerView.Adapter<AreaNameAdapter.AreaNameViewHolder> {

    public ArrayList<String> names = new ArrayList<>();
    public final ACSavedPlaces activity;

    public class AreaNameViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public AreaNameViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_area_name);
        }
    }

    public AreaNameAdapter(ACSavedPlaces activity) {
        this.activity = activity;
        Cursor cursor = activity.cursor;
        // The cursor must already be open, and column 2 holds the name. With zero rows the loop
        // never runs and names stays empty. The loop leaves the cursor past its last row, so other
        // readers must move it before reading.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            names.add(cursor.getString(2));
            cursor.moveToNext();
        }
    }

    @Override
    public AreaNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.area_name_item, parent, false);
        return new AreaNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AreaNameViewHolder holder, int position) {
        holder.nameView.setText(names.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AreaMeasureMapActivity.class);
                // The holder's adapter position is read at click time, e.g. tapping the second of
                // three rows sends 1; it is NO_POSITION (-1) if the row is no longer bound.
                intent.putExtra("positionvalue", holder.getAdapterPosition());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
