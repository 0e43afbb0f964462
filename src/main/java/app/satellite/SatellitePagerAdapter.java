/*
 * Supplies two pages to a ViewPager: page 0 is the radar SatelliteFragment and page 1 is
 * SatelliteListFragment.
 */
package app.satellite;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SatellitePagerAdapter extends FragmentPagerAdapter {

    public SatellitePagerAdapter(FragmentManager fm) {

        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 or 1 returns this empty Fragment.
        Fragment fragment = new Fragment();

        switch (position)
        {
            case 0:
                fragment = new SatelliteFragment();
                break;

            case 1:
                fragment = new SatelliteListFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {

        return 2;
    }


}
