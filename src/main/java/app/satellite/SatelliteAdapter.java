/*
 * Shows `Satellite` entries in a `RecyclerView`, one row per list element. Each row holds five
 * text fields: PRN, used-in-fix flag, SNR with a " dB" suffix, azimuth and elevation. The adapter
 * keeps the very list object it is given. The owner therefore updates that list in place and calls
 * `notifyDataSetChanged` to redraw.
 */
package app.satellite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import maps.gps.offlinemaps.navigation.R;

public class SatelliteAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller: the row count and each bind read its current contents.
     */
    public final List<Satellite> satellites;

    public SatelliteAdapter(Context context, List<Satellite> list) {
        this.satellites = list;
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the `RecyclerView` adds the row view itself.
        return new SatelliteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_sateelites, parent, false));
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SatelliteViewHolder satelliteViewHolder = (SatelliteViewHolder) viewHolder;
        Satellite satellite = this.satellites.get(position);
        satelliteViewHolder.prnText.setText(String.valueOf(satellite.prn));
        // The flag shows as the text "true" or "false".
        satelliteViewHolder.usedInFixText.setText(Boolean.toString(satellite.usedInFix));
        // For example, an SNR of 32.0 shows as "32.0 dB".
        satelliteViewHolder.snrText.setText(String.valueOf(satellite.snr) + " dB");
        satelliteViewHolder.azimuthText.setText(String.valueOf(satellite.azimuth));
        satelliteViewHolder.elevationText.setText(String.valueOf(satellite.elevation));
    }

    @Override 
    public int getItemCount() {
        return this.satellites.size();
    }


    /**
     * Caches the five text views, so `findViewById` runs once per row view rather than on every
     * bind.
     */
    public static class SatelliteViewHolder extends RecyclerView.ViewHolder {
        public final TextView azimuthText;
        public final TextView elevationText;
        public final TextView prnText;
        public final TextView snrText;
        public final TextView usedInFixText;

        public SatelliteViewHolder(View view) {
            super(view);
            this.prnText = view.findViewById(R.id.tv_sat_pnr);
            this.usedInFixText = view.findViewById(R.id.tv_sat_usedinfix);
            this.snrText = view.findViewById(R.id.tv_sat_snr);
            this.azimuthText = view.findViewById(R.id.tv_sat_azimuth);
            this.elevationText = view.findViewById(R.id.tv_sat_elevation);
        }
    }
}
