// Stand-in helper shared by MapFragment and SupportMapFragment: one GoogleMap, handed out once the view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

final class MapHolder {
    final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private boolean viewCreated;

    View createView(Context context) {
        FrameLayout view = new FrameLayout(context);
        // One flat colour with no map tiles, unlike the real map view.
        view.setBackgroundColor(Color.rgb(0xAA, 0xD3, 0xDF));
        return view;
    }

    void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (viewCreated) deliver();
    }

    void viewCreated() {
        viewCreated = true;
        deliver();
    }

    void viewDestroyed() {
        viewCreated = false;
    }

    private void deliver() {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnMapReadyCallback> ready = new ArrayList<>(pending);
            pending.clear();
            for (OnMapReadyCallback callback : ready) callback.onMapReady(map);
        });
    }
}
