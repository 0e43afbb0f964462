/*
 * Robolectric test that the translate screen's pager shows the voice selection fragment as its
 * first page. It also checks that the fragment's search text and section spinner switch which of
 * its views are visible. After driving the search box and spinner, the test reads the views
 * straight from the fragment's fields.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.VoiceSelectionFragment;
import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_TranslateTest {

    @Test
    public void showsTheVoiceSelectionWhoseSearchAndSectionsSwitchItsViews() {
        MainActivity_Translate activity = Robolectric.buildActivity(MainActivity_Translate.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The first page's fragment is taken from the pager adapter, and the next assertion checks
        // that its view is the one attached to the pager.
        VoiceSelectionFragment fragment =
                (VoiceSelectionFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        View view = fragment.getView();
        assertEquals(pager, view.getParent());
        assertEquals(3, VoiceSelectionFragment.sectionEntries.size());

        EditText search = view.findViewById(R.id.voice_search);
        search.setText("fr");
        assertEquals(View.VISIBLE, fragment.textDependentView.getVisibility());
        assertEquals(View.GONE, fragment.placeholderView.getVisibility());
        assertEquals(View.VISIBLE, fragment.resultsView.getVisibility());
        // A query of only whitespace counts as empty. The placeholder and its text come back, and
        // the results become invisible rather than gone.
        search.setText(" ");
        assertEquals(View.VISIBLE, fragment.placeholderView.getVisibility());
        assertEquals(View.VISIBLE, fragment.placeholderText.getVisibility());
        assertEquals(View.INVISIBLE, fragment.resultsView.getVisibility());

        // Hiding the selection view first means the later VISIBLE check can pass only if choosing
        // a section shows it again.
        fragment.selectionView.setVisibility(View.GONE);
        ((Spinner) view.findViewById(R.id.voice_sections)).setSelection(2);
        // Spinner selection callbacks are posted, so the looper must idle before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.selectionView.getVisibility());
    }
}
