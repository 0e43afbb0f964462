/*
 * Click handler for the second tab: it fills the second page indicator of the shared SatelliteView
 * and switches that view's pager to page 1.
 */
package app.satellite;

import android.view.View;

import maps.GPS.offlinemaps.FreeGPS.Satellites.SatelliteView;
import maps.gps.offlinemaps.navigation.R;

public class SecondTabClickListener implements View.OnClickListener {

    /**
     * The view whose indicator and pager this handler changes.
     */
    public final SatelliteView satelliteView;

    public SecondTabClickListener(SatelliteView satelliteView) {

        this.satelliteView = satelliteView;
    }

    @Override
    public void onClick(View v) {

        satelliteView.secondIndicator.setImageResource(R.drawable.fill_circle);
        satelliteView.viewPager.setCurrentItem(1);
    }
}
