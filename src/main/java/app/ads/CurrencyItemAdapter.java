/*
 * Feeds CurrencyItem entries to a spinner-style widget and shows each entry's code as the row
 * text. getItem, getCount and both view methods read the items field, so its size sets the row
 * count and a position indexes into it.
 */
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
        super(context, id, items);
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row from the layout ID given at construction; the
        // cast needs that layout's root to be a TextView.
        TextView textView = (TextView) super.getDropDownView(position, convertView, parent);
        // Only drop-down rows are set to black text; getView keeps the layout's own color.
        textView.setTextColor(Color.BLACK);
        textView.setText(items.get(position).code);
        return textView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) super.getView(position, convertView, parent);
        textView.setText(items.get(position).code);
        return textView;
    }
}
