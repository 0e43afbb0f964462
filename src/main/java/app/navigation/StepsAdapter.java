/*
 * Binds a list of route steps, each a string map, to RecyclerView rows inflated from
 * list_item_ways. Each row shows the step's maneuver value in stepText and its instruction text in
 * distanceText. In that text, the first case-insensitive match of highlight is drawn bold italic
 * and red. The holders apply a font loaded from the app's assets to both text views.
 */
package app.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import maps.gps.offlinemaps.navigation.R;

public class StepsAdapter  extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<HashMap<String, String>> steps = new ArrayList<HashMap<String, String>>();


    public String htmlInstructions;
    /**
     * Search text for highlighting; an empty or blank value shows the instruction unstyled.
     */
    public String highlight="turn-left";


    public class StepViewHolder extends RecyclerView.ViewHolder {
        public TextView stepText;
        public TextView distanceText;
        public Typeface font;

        /**
         * The font is loaded from assets again for every holder that is created.
         */
        public StepViewHolder(View itemView) {
            super(itemView);
            stepText = itemView.findViewById(R.id.steps);
            distanceText = itemView.findViewById(R.id.dis);
            font = Typeface.createFromAsset(StepsAdapter.this.context.getAssets(), "fonts/BRLNSR.TTF");
            stepText.setTypeface(font);
            distanceText.setTypeface(font);
        }
    }

    public StepsAdapter(Context context,ArrayList<HashMap<String, String>> steps) {
        this.context = context;
        this.steps = steps;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_ways, parent, false);

        return new StepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder
                                         holder, int position) {

        StepViewHolder stepHolder = (StepViewHolder) holder;

        // Reads the step's instruction into a shared field, so it holds the last bound row's text.
        htmlInstructions = steps.get(position).get("html_instructions");
        String maneuver = steps.get(position).get("manevur");
        stepHolder.stepText.setText(maneuver);

        String theText = htmlInstructions;
        String searchString = highlight;
        int start, length, end = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(searchString.length() > 0 && ! searchString.trim().equals("")) {
            String lowerText = theText.toLowerCase(Locale.US);
            String lowerSearch = searchString.toLowerCase(Locale.US);

            // Offsets found in the lowercased Locale.US copies are applied to the original text;
            // for "Then Turn-left" with "turn-left", start is 5 and end is 14, spanning indexes 5
            // to 13.
            start = lowerText.indexOf(lowerSearch);
            length = lowerSearch.length();
            end = start + length;

            // Highlight the first occurrence of the search text
            if (start >= 0 && end >= 0) {
                ssb.append(theText);
                ssb.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, 0);
                ssb.setSpan(new ForegroundColorSpan(Color.RED), start, end, 0);
            } else {
                ssb =  ssb.append(theText);
            }
        } else {
            ssb =  ssb.append(theText);
        }

        stepHolder.distanceText.setText(ssb);

    }






    @Override
    public int getItemCount() {
        return steps.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position gets its own view type, so a holder is only reused for the same position.
        return position;
    }
}
