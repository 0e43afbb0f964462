/*
 * Lists the saved areas from AreaDatabaseHelper in a RecyclerView backed by AreaNameAdapter, with
 * swipe-to-reveal delete and a banner ad. SwipeRevealCallback, driven by ItemTouchHelper, tracks
 * the last swiped row and its swipe state. An item decoration paints a red DELETE box behind that
 * row on each draw and hands its rectangle back to the callback as actionRect while the row is
 * revealed. The cursor opened in onCreate stays open until onDestroy, and back navigation returns
 * to AreaMeasureMapActivity.
 */
package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import maps.gps.offlinemaps.navigation.R;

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
        TextView noRecordsView = findViewById(R.id.tv_no_records_found);

        // A failure to open is only logged; the query below still runs.
        try {
            databaseHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cursor = databaseHelper.getAllLocations();
        // Each pass reads the current row before advancing, so visibility ends up decided by the
        // last row's name alone, and with no rows neither view's visibility is changed here.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // Column index 2 is taken as the place name.
            String name = cursor.getString(2);
            cursor.moveToNext();

            if (name.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noRecordsView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noRecordsView.setVisibility(View.GONE);
            }
        }

        adapter = new AreaNameAdapter(this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The decoration added below reads this field on every draw, so it has to be set before
        // the list first draws.
        this.swipeController = new SwipeRevealCallback(new SwipeHandler());

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeController);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                SwipeRevealCallback callback = swipeController;
                RecyclerView.ViewHolder viewHolder = callback.lastViewHolder;
                if (viewHolder != null) {
                    View itemView = viewHolder.itemView;
                    Paint paint = new Paint();
                    // A 280-px strip at the row's right edge, full row height; the text baseline
                    // sits 30 px below its centre so the size-60 text looks roughly centred.
                    RectF background = new RectF(itemView.getRight() - 280, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    paint.setColor(Color.RED);
                    canvas.drawRoundRect(background, 16, 16, paint);
                    paint.setColor(Color.WHITE);
                    paint.setAntiAlias(true);
                    paint.setTextSize(60);
                    float width = paint.measureText("DELETE");
                    canvas.drawText("DELETE", background.centerX() - width / 2, background.centerY() + 30, paint);
                    // Cleared each frame and set again only while the row is revealed to the
                    // right, so a rectangle from an earlier frame isn't kept once the row closes.
                    callback.actionRect = null;
                    if (callback.swipeState == SwipeState.RIGHT_VISIBLE) {
                        callback.actionRect = background;
                    }
                }
            }
        });
    }

    /**
     * The swipe handler TouchUpListener runs the delete through; places is this activity.
     */
    public class SwipeHandler extends SwipeActionHandler {
        public final ACSavedPlaces places = ACSavedPlaces.this;
    }

    @Override
    public void onDestroy() {
        // The cursor stays open while the screen lives: a swipe-delete reads it.
        cursor.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Starts the map screen and finishes this one, so this screen isn't left on the back
        // stack.
        Intent intent = new Intent(getApplicationContext(), AreaMeasureMapActivity.class);
        startActivity(intent);
        finish();
    }
}
