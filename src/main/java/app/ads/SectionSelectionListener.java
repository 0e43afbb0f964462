package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item selection listener for the voice selection screen
 */
public class SectionSelectionListener implements AdapterView.OnItemSelectedListener {

    /**
     * Voice selection screen
     */
    public final VoiceSelectionFragment screen;

    /**
     * Inits the selection listener
     *
     * @param voices    Voice selection screen
     */
    public SectionSelectionListener(VoiceSelectionFragment voices) {
        screen = voices;
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        Log.i("Item selected - ", "" + position);
        // The position indexes sectionEntries directly, so that list needs at least as many
        // entries as the spinner.
        int count = VoiceSelectionFragment.sectionEntries.get(position).length;
        // The selection view is shown for every selection, whatever section is picked.
        screen.selectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing
    }
}
