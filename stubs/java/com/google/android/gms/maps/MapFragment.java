// Stand-in for the Maps SDK MapFragment (android.app.Fragment): a plain coloured view and one GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final MapHolder holder = new MapHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return holder.createView(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.viewCreated();
    }

    @Override
    public void onDestroyView() {
        holder.viewDestroyed();
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // No main-thread check here; the real getMapAsync throws when called off the main thread.
        holder.getMapAsync(callback);
    }
}
