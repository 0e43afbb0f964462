package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.areas.AreaDatabaseHelper;
import app.areas.AreaNameAdapter;
import app.areas.SavedPlacesAdListener;
import app.swipe.SwipeActionHandler;
import app.swipe.SwipeRevealCallback;
import app.swipe.SwipeState;

import app.util.AdUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import maps.gps.offlinemaps.navigation.R;

/**
 * Lists saved areas with a banner ad and a swipe-revealed DELETE action on each row.
 */
public class ACSavedPlaces extends AppCompatActivity {

    public AdView adView;
    public AreaDatabaseHelper databaseHelper = null;
    public RecyclerView recyclerView;
    public SwipeRevealCallback swipeController = null;
    public final Context context = this;
    public AreaNameAdapter adapter;
    public Cursor cursor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acsaved_places);
        databaseHelper = new AreaDatabaseHelper(context);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.savedPlaces_adView);
        AdRequest adRequest = AdUtils.buildAdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new SavedPlacesAdListener(ACSavedPlaces.this));
        recyclerView = findViewById(R.id.savedplaces_rcview);
        TextView tv = findViewById(R.id.tv_no_records_found);

        try {
            // A failure here is only printed. The query below still runs.
            databaseHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor = databaseHelper.getAllLocations();
        // With no rows, moveToFirst returns false and the loop body never runs, so visibility
        // stays as the layout sets it. Otherwise each row overwrites the visibility, so only the
        // last row's name decides it.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // Column 2 is read before the cursor advances.
            String name = cursor.getString(2);
            cursor.moveToNext();

            if (name.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
            }
        }

        adapter = new AreaNameAdapter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        this.swipeController = new SwipeRevealCallback(new SwipeActionHandler() {
        });

        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeController);
        // Attach the touch helper to the list, first detaching it from any list it was attached to
        RecyclerView attached = itemTouchhelper.mRecyclerView;
        // If the helper is already attached to this list, it is left unchanged.
        if (attached != recyclerView) {
            if (attached != null) {
                // Detaches the decoration and the touch listener from the old list. The old list
                // also drops the listener as its touch interceptor, so it stops routing touches
                // here.
                attached.removeItemDecoration(itemTouchhelper);
                RecyclerView oldRecyclerView = itemTouchhelper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = itemTouchhelper.mOnItemTouchListener;
                oldRecyclerView.mOnItemTouchListeners.remove(touchListener);
                if (oldRecyclerView.mInterceptingOnItemTouchListener == touchListener) {
                    oldRecyclerView.mInterceptingOnItemTouchListener = null;
                }
                List<RecyclerView.OnChildAttachStateChangeListener> attachListeners =
                        itemTouchhelper.mRecyclerView.mOnChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(itemTouchhelper);
                }
                for (int i = itemTouchhelper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation animation = itemTouchhelper.mRecoverAnimations.get(0);
                    itemTouchhelper.m_2.a(animation.e);
                }
                // Clears the drag and overdraw state so no stale row is drawn on the new list.
                itemTouchhelper.mRecoverAnimations.clear();
                itemTouchhelper.mOverdrawChild = null;
                itemTouchhelper.mOverdrawChildPosition = -1;
                VelocityTracker velocityTracker = itemTouchhelper.mVelocityTracker;
                if (velocityTracker != null) {
                    // A recycled VelocityTracker must not be used again, so the reference is
                    // dropped as well.
                    velocityTracker.recycle();
                    itemTouchhelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener =
                        itemTouchhelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.b = false;
                    itemTouchhelper.mItemTouchHelperGestureListener = null;
                }
                if (itemTouchhelper.mGestureDetector != null) {
                    itemTouchhelper.mGestureDetector = null;
                }
            }
            itemTouchhelper.mRecyclerView = recyclerView;
            if (recyclerView != null) {
                Resources resources = recyclerView.getResources();
                // The swipe velocity thresholds come from the library's dimension resources,
                // scaled for the new list's display.
                itemTouchhelper.mSwipeEscapeVelocity =
                        resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
                itemTouchhelper.mMaxSwipeVelocity =
                        resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
                // Touch slop is taken from the device configuration, in pixels.
                itemTouchhelper.mSlop = ViewConfiguration.get(itemTouchhelper.mRecyclerView.getContext()).getScaledTouchSlop();
                itemTouchhelper.mRecyclerView.addItemDecoration(itemTouchhelper);
                RecyclerView touchRecyclerView = itemTouchhelper.mRecyclerView;
                RecyclerView.OnItemTouchListener touchListener = itemTouchhelper.mOnItemTouchListener;
                touchRecyclerView.mOnItemTouchListeners.add(touchListener);
                RecyclerView listenerRecyclerView = itemTouchhelper.mRecyclerView;
                // The attach-state listener list is created lazily, so it can still be null here.
                if (listenerRecyclerView.mOnChildAttachStateListeners == null) {
                    listenerRecyclerView.mOnChildAttachStateListeners = new ArrayList<>();
                }
                listenerRecyclerView.mOnChildAttachStateListeners.add(itemTouchhelper);
                // A fresh gesture listener and detector are bound to the new list's context.
                itemTouchhelper.mItemTouchHelperGestureListener = itemTouchhelper.new ItemTouchHelperGestureListener();
                itemTouchhelper.mGestureDetector = new GestureDetectorCompat(itemTouchhelper.mRecyclerView.getContext(),
                        itemTouchhelper.mItemTouchHelperGestureListener);
            }
        }
        // On every redraw, paints the action area behind the last row the callback recorded.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void g(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                SwipeRevealCallback callback = swipeController;
                RecyclerView.ViewHolder viewHolder = callback.lastViewHolder;
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    Paint p = new Paint();
                    // The area is a fixed 280 px wide, not dp-scaled, and spans the full row
                    // height at its right edge.
                    RectF background = new RectF(itemView.getRight() - 280, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    p.setColor(Color.RED);
                    canvas.drawRoundRect(background, 16, 16, p);
                    p.setColor(Color.WHITE);
                    p.setAntiAlias(true);
                    p.setTextSize(60);
                    float width = p.measureText("DELETE");
                    // The text is centred horizontally. Adding 30 lowers the baseline by half the
                    // 60 px text size so the text sits near the vertical centre.
                    canvas.drawText("DELETE", background.centerX() - width / 2, background.centerY() + 30, p);
                    // actionRect is cleared on every draw and set again only in RIGHT_VISIBLE, so
                    // it is non-null only while the action is shown.
                    callback.actionRect = null;
                    if (callback.swipeState == SwipeState.RIGHT_VISIBLE) {
                        callback.actionRect = background;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens the map activity and finishes this one instead of returning to the
        // previous screen.
        Intent intent = new Intent(getApplicationContext(), AreaMeasureMapActivity.class);
        startActivity(intent);
        finish();
    }
}
