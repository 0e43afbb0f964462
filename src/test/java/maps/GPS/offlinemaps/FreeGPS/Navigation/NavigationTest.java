package maps.GPS.offlinemaps.FreeGPS.Navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.navigation.NavigationDbHelper;
import app.navigation.StepsAdapter;
import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigationTest.PlacesGeocoder.class)
public class NavigationTest {

    /** Finds Lyon and nothing else. */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            Address lyon = new Address(Locale.ENGLISH);
            lyon.setLatitude(45.764);
            lyon.setLongitude(4.8357);
            return "Lyon".equals(name) ? Collections.singletonList(lyon) : Collections.<Address>emptyList();
        }
    }

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        AudienceNetworkAds.failLoads = false;
        LocalServer.start();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From Paris (the current location) to the place typed. */
    private static NavigationActivity routeFromHere(String destination) {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        idle();
        Location paris = new Location(LocationManager.GPS_PROVIDER);
        paris.setLatitude(48.8566);
        paris.setLongitude(2.3522);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, paris);
        ((EditText) activity.findViewById(R.id.et_destination)).setText(destination);
        activity.findViewById(R.id.btn_route).performClick();
        idle();
        return activity;
    }

    private static void offline() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setActiveNetworkInfo(null);
        network.setDefaultNetworkActive(false);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int savedRoutes(Context context) {
        NavigationDbHelper db = new NavigationDbHelper(context);
        db.openDatabase();
        return db.database.rawQuery("select * from navigation", null).getCount();
    }

    @Test
    public void hubCardsOpenRouteAndHistoryEachCountingTowardTheInterstitial() {
        Navigation_Main hub = Robolectric.buildActivity(Navigation_Main.class).setup().get();
        int clicks = HomeActivity.clickCount;
        hub.navigationCard.performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.historyCard.performClick();
        assertEquals(NavigationHistoryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(clicks + 2, HomeActivity.clickCount);

        offline();
        hub.navigationCard.performClick();
        assertEquals("Navigation No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void hubShowsTheFacebookNativeAdElseAdMob() {
        Navigation_Main hub = Robolectric.buildActivity(Navigation_Main.class).setup().get();
        assertEquals(1, ((ViewGroup) hub.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.fl_adplaceholder)).getChildCount());

        AudienceNetworkAds.failLoads = true;
        hub = Robolectric.buildActivity(Navigation_Main.class).setup().get();
        assertEquals(0, ((ViewGroup) hub.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) hub.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void backAsksForARatingUntilDeclined() {
        Navigation_Main hub = Robolectric.buildActivity(Navigation_Main.class).setup().get();
        hub.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_never).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(hub.isFinishing());

        Navigation_Main again = Robolectric.buildActivity(Navigation_Main.class).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void routeIsShownWithItsStepsAndSaved() {
        NavigationActivity activity = routeFromHere("Lyon");

        assertEquals("391.5 km", text(activity.getWindow().getDecorView(), R.id.tv_distance));
        assertEquals("7 hours 50 mins", text(activity.getWindow().getDecorView(), R.id.tv_duration));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(1, activity.map.polylines.size());
        List<LatLng> line = activity.map.polylines.get(0).getPoints();
        assertEquals(11, line.size());
        assertEquals(45.764, line.get(10).latitude, 1e-5);
        assertEquals(2, activity.map.markers.size());
        assertEquals(10, activity.stepsView.getAdapter().getItemCount());
        assertEquals("Head southeast", activity.steps.get(0).get("html_instructions"));
        assertEquals("straight", activity.steps.get(1).get("manevur"));
        assertEquals(1, savedRoutes(activity));
    }

    @Test
    public void historyListsTheRouteAndReopensIt() {
        routeFromHere("Lyon");
        NavigationHistoryActivity history = Robolectric.buildActivity(NavigationHistoryActivity.class).setup().get();
        assertEquals(View.GONE, history.findViewById(R.id.history).getVisibility());
        RecyclerView list = history.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("48.85660,2.35220", text(row, R.id.tv_origin));
        assertEquals("Lyon", text(row, R.id.tv_destination));
        assertEquals("391.5 km", text(row, R.id.n_dis));

        row.findViewById(R.id.card_view).performClick();
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("45.764", reopen.getStringExtra("d_o"));
        NavigationActivity route = Robolectric.buildActivity(NavigationActivity.class, reopen).setup().get();
        idle();
        assertEquals("Lyon", text(route.getWindow().getDecorView(), R.id.et_destination));
        assertEquals("391.5 km", text(route.getWindow().getDecorView(), R.id.tv_distance));
        assertEquals(2, savedRoutes(route));
    }

    @Test
    public void emptyHistoryShowsItsTextAndATapNeedsTheNetwork() {
        NavigationHistoryActivity history = Robolectric.buildActivity(NavigationHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.history).getVisibility());

        routeFromHere("Lyon");
        history = Robolectric.buildActivity(NavigationHistoryActivity.class).setup().get();
        offline();
        RecyclerView list = history.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void badRepliesShowTheirErrorAndSaveNothing() throws Exception {
        System.setProperty("directions.url", System.getProperty("directions.url").replace("/maps/api/directions/json", "/nothing"));
        NavigationActivity activity = routeFromHere("Lyon");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        assertEquals(0, savedRoutes(activity));

        LocalServer.start();
        activity.apiKey = "";
        activity.findViewById(R.id.btn_route).performClick();
        idle();
        assertEquals("No route: The request is missing an API key.", ShadowToast.getTextOfLatestToast());

        activity = routeFromHere("Atlantis");
        assertEquals("No route: No place found for Atlantis", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.map.polylines.size());
        assertEquals(0, savedRoutes(activity));
    }

    @Test
    public void aTurnLeftInAStepIsBoldRed() {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        HashMap<String, String> step = new HashMap<>();
        step.put("html_instructions", "Then turn-left here");
        step.put("manevur", "turn-left");
        ArrayList<HashMap<String, String>> steps = new ArrayList<>(Collections.singletonList(step));
        StepsAdapter adapter = new StepsAdapter(activity, steps);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.stepsView, 0);
        adapter.onBindViewHolder(holder, 0);

        Spanned text = (Spanned) ((TextView) holder.itemView.findViewById(R.id.dis)).getText();
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals(5, text.getSpanStart(red));
        assertEquals(14, text.getSpanEnd(red));
    }
}
