package app.ads;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text input watcher for the voice selection screen
 */
public class SearchTextWatcher implements TextWatcher {

    /**
     * Inits the watcher
     *
     * @param voiceSelection    Voice selection screen
     */
    public SearchTextWatcher(VoiceSelectionFragment voiceSelection) {
        this.screen = voiceSelection;
    }

    /**
     * Voice selection screen
     */
    public final VoiceSelectionFragment screen;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().trim().equals("") || s.toString().trim().equals("\u0000")) {
            screen.selectionView.setVisibility(View.VISIBLE);
            screen.textDependentView.setVisibility(View.VISIBLE);
            screen.placeholderView.setVisibility(View.VISIBLE);
            screen.placeholderIcon.setVisibility(View.VISIBLE);
            screen.placeholderText.setVisibility(View.VISIBLE);
            screen.resultsView.setVisibility(View.INVISIBLE);
        } else {
            screen.selectionView.setVisibility(View.VISIBLE);
            screen.textDependentView.setVisibility(View.VISIBLE);
            screen.placeholderView.setVisibility(View.GONE);
            screen.resultsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing
    }
}
