/*
 * Binds a list of `WonderItem` to rows showing each name and image. The adapter keeps the list
 * reference it is given, so the item count and each bind follow that list's current contents.
 * Changes to the list appear only after the owner notifies the adapter.
 */
package app.wonders;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import maps.gps.offlinemaps.navigation.R;

public class WonderListAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<WonderItem> items;

    /**
     * An inner, non-static class, so every holder carries a reference to its adapter.
     */
    public class WonderViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;

        public WonderViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.image_view);
            this.title = view.findViewById(R.id.w_textview);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WonderViewHolder wonderHolder = (WonderViewHolder) holder;
        wonderHolder.title.setText(items.get(position).name);
        // The id must name a drawable resource, or `setImageResource` cannot load the image.
        wonderHolder.image.setImageResource(items.get(position).imageResId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout parameters on the row layout's root are
        // not applied.
        return new WonderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wonders_item_list, null));
    }

    public WonderListAdapter(Activity activity, ArrayList<WonderItem> itemList) {
        context = activity;
        items = itemList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
