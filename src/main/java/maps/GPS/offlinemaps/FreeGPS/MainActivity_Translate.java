/*
 * Shows a full-screen ViewPager holding a single VoiceSelectionFragment. The boolean
 * voice_selection intent extra (default false) is read in onCreate and passed to the fragment's
 * arguments under the same key.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.ObjectListAdapter;
import app.ads.VoiceSelectionFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

public class MainActivity_Translate extends AppCompatActivity {
    public boolean voiceSelection;
    /**
     * getCount is fixed at 1, so only the first fragment in the list is ever shown. The titles
     * list is filled but never read by this adapter.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceSelection =getIntent().getBooleanExtra("voice_selection",false);

        // Window features must be requested before setContentView, or Android throws an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);

        setupViewPager(viewPager,voiceSelection);

        // ViewPager raises any limit below 1 to 1, so this keeps the default.
        viewPager.setOffscreenPageLimit(0);

        final LinkedList<Object> pendingItems = new LinkedList<>();

        new ObjectListAdapter(this, android.R.layout.activity_list_item, pendingItems);

    }

    private void setupViewPager(ViewPager viewPager,boolean isVoiceSelection) {
        MainActivity_Translate.SectionsPagerAdapter adapter =
                new MainActivity_Translate.SectionsPagerAdapter(getSupportFragmentManager());
        Bundle bundle = new Bundle();
        // Uses the same key as the intent extra, so the fragment reads the flag the caller sent.
        bundle.putBoolean("voice_selection",isVoiceSelection);
        Fragment voiceSelectionFragment = new VoiceSelectionFragment();
        voiceSelectionFragment.setArguments(bundle);

        // The app name is stored as the page title, but the adapter never reads it.
        String title = getString(R.string.app_name);
        adapter.fragments.add(voiceSelectionFragment);
        adapter.titles.add(title);
        viewPager.setAdapter(adapter);
    }




    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
