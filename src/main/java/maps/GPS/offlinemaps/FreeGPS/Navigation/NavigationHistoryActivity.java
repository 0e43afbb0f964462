/*
 * Lists past navigation entries from a local database in a vertical RecyclerView, with a banner ad
 * and an empty-list message. onCreate opens the database through NavigationDbHelper and keeps a
 * cursor over every row of the navigation table open for the whole life of the activity; onDestroy
 * closes the cursor and then the helper.
 */
package maps.GPS.offlinemaps.FreeGPS.Navigation;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.navigation.NavigationDbHelper;
import app.navigation.NavigationHistoryAdapter;
import app.navigation.NavigationHistoryAdListener;

import app.util.AdUtils;

import maps.gps.offlinemaps.navigation.R;

public class NavigationHistoryActivity extends AppCompatActivity {
    public RecyclerView.LayoutManager layoutManager;
    public Cursor cursor;
    public RecyclerView recyclerView;
    public AdView adView;
    public Context context = this;
    public NavigationDbHelper dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_history);
        TextView historyTextView = findViewById(R.id.history);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.nav_history_adView);
        final com.google.android.gms.ads.AdRequest adRequest = AdUtils.buildAdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new NavigationHistoryAdListener(this));

        dbHelper = new NavigationDbHelper(getApplicationContext());
        // A failure to open the database is only printed, and the query below still runs on
        // dbHelper.database.
        try {
            dbHelper.openDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor = dbHelper.database.rawQuery("select * from navigation", null);
        cursor.moveToFirst();

        // history list
        recyclerView = findViewById(R.id.recycler_view);
        // A fixed size lets the list skip re-measuring itself when its items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        // set adapter
        NavigationHistoryAdapter adapter = new NavigationHistoryAdapter(context);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // The adapter is built from the context alone; when it reports no items, the history
        // TextView becomes visible as the empty-list message.
        if (adapter.getItemCount() == 0) {
            historyTextView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        // The cursor is closed before the helper that owns its database.
        cursor.close();
        dbHelper.close();
        super.onDestroy();
    }
}
