/*
 * Fragment that shows pages from SatellitePagerAdapter in a ViewPager and chooses the starting
 * page from the compass hardware. Without a compass it opens the second page and sets up nothing
 * more. With a compass it starts on the first page and attaches a page-change listener and two
 * indicator images that act as tab buttons. onCreate stores the host activity in context before
 * onViewCreated reads it.
 */
package maps.GPS.offlinemaps.FreeGPS.Satellites;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.satellite.FirstTabClickListener;
import app.satellite.SecondTabClickListener;
import app.satellite.SatellitePageChangeListener;
import app.satellite.SatellitePagerAdapter;

import maps.gps.offlinemaps.navigation.R;

public class SatelliteView extends Fragment {

    public SatellitePagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Assigned in onCreate, which runs before onViewCreated, so it is already set when the feature
     * check reads it.
     */
    public Context context;
    public ImageView firstIndicator, secondIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.satellite_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = getView().findViewById(R.id.satellite_viewpager);
        // The pages are this fragment's children, so they are restored inside its pager.
        FragmentManager fragmentManager = getChildFragmentManager();
        pagerAdapter = new SatellitePagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Without a compass the pager opens on page 1, and firstIndicator and secondIndicator are
        // left null because nothing is bound to them.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new SatellitePageChangeListener(this));
            firstIndicator = getView().findViewById(R.id.btn1);
            // The first dot is drawn filled to match page 0, which is where the pager starts.
            firstIndicator.setImageResource(R.drawable.fill_circle);
            secondIndicator = getView().findViewById(R.id.btn2);
            firstIndicator.setOnClickListener(new FirstTabClickListener(this));
            secondIndicator.setOnClickListener(new SecondTabClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's host activity, used for its PackageManager.
        context = getActivity();
    }
}
