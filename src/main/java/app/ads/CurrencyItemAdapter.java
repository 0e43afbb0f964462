package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Currency adapter hosting currency item listing
 */
public class CurrencyItemAdapter extends ArrayAdapter {
    /**
     * Currency items
     */
    public ArrayList<CurrencyItem> items;

    /**
     * Inits the adapter
     *
     * @param context  Context
     * @param id       Layout ID
     * @param items    Currency items
     */
    public CurrencyItemAdapter(Context context, int id, ArrayList<CurrencyItem> items) {
        // The base adapter is built over the same list, so changes to items are seen by both.
        super(context, id, items);
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        // The cast changes nothing for callers, because the raw adapter still returns Object.
        return (CurrencyItem) items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View v = super.getDropDownView(i, view, viewGroup);
        // The layout given to the constructor must have a TextView as its root, or this cast
        // throws.
        TextView t = (TextView) v;
        // Drop-down rows get black text; the closed view keeps the layout's color.
        t.setTextColor(Color.BLACK);
        t.setText(items.get(i).code);
        return t;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = super.getView(i, view, viewGroup);
        TextView t = (TextView) v;
        t.setText(items.get(i).code);
        return t;
    }
}
