/*
 * Keeps the two page indicators of the shared SatelliteView in step with the pager. On each page
 * selection both indicators are reset to hollow, and then the selected one is filled.
 */
package app.satellite;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import maps.GPS.offlinemaps.FreeGPS.Satellites.SatelliteView;
import maps.gps.offlinemaps.navigation.R;

public class SatellitePageChangeListener implements ViewPager.OnPageChangeListener {

    public final SatelliteView satelliteView;

    public SatellitePageChangeListener(SatelliteView satelliteView) {

        this.satelliteView = satelliteView;
    }

    @Override
    public void onPageSelected(int position) {

        // Because both are reset first, at most one indicator is filled after any selection.
        satelliteView.firstIndicator.setImageResource(R.drawable.holo_circle);
        satelliteView.secondIndicator.setImageResource(R.drawable.holo_circle);

        // Highlight the indicator of the selected page
        ImageView selectedIndicator;
        if (position == 0) {
            selectedIndicator = satelliteView.firstIndicator;
        } else if (position == 1) {
            selectedIndicator = satelliteView.secondIndicator;
        } else {
            // Positions other than 0 and 1 leave both indicators hollow.
            return;
        }
        selectedIndicator.setImageResource(R.drawable.fill_circle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
