/*
 * Inflates the voice selection layout and keeps its main areas in public fields for the listeners.
 * Their starting visibility comes from the voice_selection argument. It then rebuilds the static
 * sectionEntries from three voice arrays. Finally it wires a spinner of section names and the
 * search field to listeners that are handed this fragment.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

/**
 * Voice selection screen: a search field (SearchTextWatcher) and a section spinner
 * (SectionSelectionListener) over the placeholder and the results.
 */
public class VoiceSelectionFragment extends Fragment {

    /**
     * The voices of each section, one array per spinner position
     */
    public static List<String[]> sectionEntries = new ArrayList<>();

    /**
     * These fields are the views the listeners show and hide; they stay null until onCreateView
     * has run.
     */
    public View selectionView;
    public View textDependentView;
    public View placeholderView;
    public View placeholderIcon;
    public View placeholderText;
    public View resultsView;

    /**
     * Shows a short message
     */
    public static void showMessage(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_selection, container, false);
        selectionView = view.findViewById(R.id.voice_selection);
        textDependentView = view.findViewById(R.id.voice_text_dependent);
        placeholderView = view.findViewById(R.id.voice_placeholder);
        placeholderIcon = view.findViewById(R.id.voice_placeholder_icon);
        placeholderText = view.findViewById(R.id.voice_placeholder_text);
        resultsView = view.findViewById(R.id.voice_results);

        // The selection shows from the start only when the screen was opened for voice selection
        boolean voiceSelection = getArguments() != null && getArguments().getBoolean("voice_selection");
        selectionView.setVisibility(voiceSelection ? View.VISIBLE : View.GONE);
        // The text-dependent area starts hidden whatever the argument says.
        textDependentView.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the results area's space in the layout, so showing it
        // later does not shift the views around it.
        resultsView.setVisibility(View.INVISIBLE);

        // A fresh list on each view creation keeps repeated calls from piling up duplicate arrays;
        // since the field is static, every instance sees the latest one.
        sectionEntries = new ArrayList<>();
        sectionEntries.add(getResources().getStringArray(R.array.travel_voices_english));
        sectionEntries.add(getResources().getStringArray(R.array.travel_voices_spanish));
        sectionEntries.add(getResources().getStringArray(R.array.travel_voices_french));

        // The spinner's names come from a separate array, so positions 0, 1 and 2 line up with the
        // entries above only if that array lists its sections in the same order.
        Spinner sections = view.findViewById(R.id.voice_sections);
        sections.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.travel_voice_sections)));
        sections.setOnItemSelectedListener(new SectionSelectionListener(this));
        ((EditText) view.findViewById(R.id.voice_search)).addTextChangedListener(new SearchTextWatcher(this));
        return view;
    }
}
