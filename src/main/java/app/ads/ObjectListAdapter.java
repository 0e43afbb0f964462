package app.ads;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Object listing adapter
 */
public class ObjectListAdapter extends ArrayAdapter<Object> {


    /**
     * Inits the adapter
     *
     * @param context  Context
     * @param id       Layout ID
     * @param items    Items to list
     */
    public ObjectListAdapter(Context context, int id, List<Object> items) {
        // Rows show each item's toString in the given layout.
        super(context, id, items);
    }


}
