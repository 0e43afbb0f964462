/*
 * Turns two places into a route on the map with its distance, duration and steps. onMapReady
 * starts a RouteFetchTask at once when both points came in the intent. Otherwise the route button
 * calls findRoute. The task geocodes any missing point, fetches and parses the directions JSON off
 * the main thread, then reports through the RouteListener callbacks. onRoutesLoaded draws the
 * first route, lists its steps and adds a history row. origin, destination and their names are the
 * state the task reads and fills in.
 */
package maps.GPS.offlinemaps.FreeGPS.Navigation;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.navigation.JsonErrorToast;
import app.navigation.NavigationDbHelper;
import app.navigation.StepsAdapter;
import f.a.a.a.alerts.route.Route;
import f.a.a.a.alerts.route.RouteException;
import f.a.a.a.alerts.route.RouteListener;
import f.a.a.a.alerts.route.Step;
import maps.gps.offlinemaps.navigation.R;

/**
 * Finds the route between two places with the directions service and shows it on the map with its
 * distance, duration and steps; every route shown is added to the navigation history. Opened from
 * the history, it routes between the stored points; otherwise the user names the two places (an
 * empty origin is the current location).
 */
public class NavigationActivity extends AppCompatActivity implements OnMapReadyCallback, RouteListener {

    /** The directions service's address; the system property points it elsewhere. */
    public static String serviceUrl() {
        // The property is read on every call, so setting it at run time affects the next fetch;
        // RouteFetchTask appends the query.
        return System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/json");
    }

    public String apiKey = "YOUR_DIRECTIONS_API_KEY";
    public GoogleMap map;
    public EditText originText, destinationText;
    public TextView distanceText, durationText;
    public ProgressBar progressBar;
    public RecyclerView stepsView;
    /**
     * Rows for StepsAdapter with keys html_instructions and manevur; rebuilt for each loaded
     * route.
     */
    public ArrayList<HashMap<String, String>> steps = new ArrayList<>();
    /**
     * Null means not known yet; RouteFetchTask then geocodes the matching name.
     */
    public LatLng origin, destination;
    /**
     * Used as marker titles and stored in the history row.
     */
    public String originName, destinationName;
    public NavigationDbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        originText = findViewById(R.id.et_origin);
        destinationText = findViewById(R.id.et_destination);
        distanceText = findViewById(R.id.tv_distance);
        durationText = findViewById(R.id.tv_duration);
        progressBar = findViewById(R.id.progress);
        stepsView = findViewById(R.id.rv_steps);
        stepsView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_route).setOnClickListener(v -> findRoute());

        dbHelper = new NavigationDbHelper(getApplicationContext());
        // Stays open for the inserts in onRoutesLoaded.
        dbHelper.openDatabase();

        // From the history: the stored points travel as strings (s_o/s_d origin, d_o/d_d destination)
        Intent intent = getIntent();
        if (intent.hasExtra("s_o")) {
            // A missing or malformed coordinate string throws here and ends onCreate.
            origin = new LatLng(Double.parseDouble(intent.getStringExtra("s_o")), Double.parseDouble(intent.getStringExtra("s_d")));
            destination = new LatLng(Double.parseDouble(intent.getStringExtra("d_o")), Double.parseDouble(intent.getStringExtra("d_d")));
            originName = intent.getStringExtra("h_origin");
            destinationName = intent.getStringExtra("h_destination");
            originText.setText(originName);
            destinationText.setText(destinationName);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // Drawing needs map, so a route from the history waits for onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Non-null only when both points were set before the map was ready, as with the history
        // extras.
        if (origin != null && destination != null) {
            new RouteFetchTask(this).execute();
        }
    }

    /** Routes between the two places the user gave; an empty origin is the current location. */
    public void findRoute() {
        originName = originText.getText().toString().trim();
        destinationName = destinationText.getText().toString().trim();
        // Clearing both points makes the task geocode the typed names again instead of reusing the
        // last route's coordinates.
        origin = null;
        destination = null;
        if (originName.isEmpty()) {
            Location location = lastLocation();
            if (location == null) {
                Toast.makeText(this, R.string.unknown_location, Toast.LENGTH_LONG).show();
                return;
            }
            // The task skips geocoding a set origin; originName stays empty until onRoutesLoaded
            // takes the route's start address.
            origin = new LatLng(location.getLatitude(), location.getLongitude());
        }
        new RouteFetchTask(this).execute();
    }

    public Location lastLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // GPS is preferred and the network provider is the fallback; null from both means no
            // known location.
            return location != null ? location : locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public void onLoadingStarted() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinished() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRouteFailed(RouteException routeException) {
        Toast.makeText(this, getString(R.string.navigation_route_failed, routeException.getMessage()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRoutesLoaded(List<Route> routes, int routeIndex) {
        Route route = routes.get(routeIndex);
        // For a current-location origin the typed name was empty, so the service's start address
        // names it.
        if (originName == null || originName.isEmpty()) {
            originName = route.startAddress;
        }
        // Removes the previous route's line and markers.
        map.clear();
        map.addPolyline(route.polylineOptions);
        // Markers sit on the first and last points of the decoded overview line, not on origin and
        // destination themselves.
        map.addMarker(new MarkerOptions().position(route.points.get(0)).title(originName));
        map.addMarker(new MarkerOptions().position(route.points.get(route.points.size() - 1)).title(destinationName));
        // 50 is the padding in pixels around the route bounds.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(route.bounds, 50));
        distanceText.setText(route.distanceText);
        durationText.setText(route.durationText);

        steps.clear();
        for (Step step : route.steps) {
            HashMap<String, String> item = new HashMap<>();
            // Strips the HTML, e.g. "Turn <b>left</b>" becomes "Turn left".
            item.put("html_instructions", Html.fromHtml(step.instruction).toString());
            item.put("manevur", step.maneuver);
            steps.add(item);
        }
        stepsView.setAdapter(new StepsAdapter(this, steps));

        ContentValues row = new ContentValues();
        // Uses the default locale, so the month abbreviation follows the device language.
        row.put("date", new SimpleDateFormat("MMM dd,yyyy HH:mm").format(new Date()));
        row.put("origin", originName);
        row.put("destination", destinationName);
        // Non-null here, because the task filled both points before fetching; a failed lookup
        // never reaches this method.
        row.put("s_lat", origin.latitude);
        row.put("s_lon", origin.longitude);
        row.put("d_lat", destination.latitude);
        row.put("d_lon", destination.longitude);
        row.put("distance", route.distanceText);
        row.put("duration", route.durationText);
        // Every shown route adds a row, so reopening a history entry stores it again.
        dbHelper.database.insert("navigation", null, row);
    }

    /** Looks the places up, fetches the route from the directions service and parses it. */
    public static class RouteFetchTask extends AsyncTask<Void, Void, List<Route>> {

        public final NavigationActivity activity;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible there.
         */
        public RouteException failure;

        public RouteFetchTask(NavigationActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            activity.onLoadingStarted();
        }

        @Override
        protected List<Route> doInBackground(Void... params) {
            try {
                // Geocoded points are written back to the activity for onRoutesLoaded to store.
                if (activity.origin == null) {
                    activity.origin = lookUp(activity.originName);
                }
                if (activity.destination == null) {
                    activity.destination = lookUp(activity.destinationName);
                }
                // Doubles go in as Java prints them, e.g. origin=10.5,20.25; only the key is
                // URL-encoded.
                String url = serviceUrl() + "?origin=" + activity.origin.latitude + "," + activity.origin.longitude
                        + "&destination=" + activity.destination.latitude + "," + activity.destination.longitude
                        + "&key=" + URLEncoder.encode(activity.apiKey, "UTF-8");
                // A reply that is not JSON throws JSONException from the constructor.
                return parse(new JSONObject(fetch(url)));
            } catch (RouteException e) {
                failure = e;
            } catch (JSONException e) {
                // failure stays null here, so onPostExecute only hides the progress bar; the toast
                // is the sole report.
                activity.runOnUiThread(new JsonErrorToast(this, e));
            } catch (IOException e) {
                // Any I/O error, from geocoding or fetching, is reported as no internet.
                failure = new RouteException(activity.getString(R.string.no_internet));
            }
            return null;
        }

        @Override
        protected void onPostExecute(List<Route> routes) {
            activity.onLoadingFinished();
            // A null result with a null failure means the JSON branch already informed the user.
            if (failure != null) {
                activity.onRouteFailed(failure);
            } else if (routes != null) {
                // The first route in the service's order, which parse keeps.
                activity.onRoutesLoaded(routes, 0);
            }
        }

        public LatLng lookUp(String name) throws IOException, RouteException {
            // Geocoder throws IOException when its service is unreachable; one match is asked for.
            List<Address> found = new Geocoder(activity).getFromLocationName(name, 1);
            if (found == null || found.isEmpty()) {
                // No match becomes a failure message naming the place.
                throw new RouteException(activity.getString(R.string.navigation_place_not_found, name));
            }
            return new LatLng(found.get(0).getLatitude(), found.get(0).getLongitude());
        }

        /** The reply's body, also when the server answers an error code. */
        public static String fetch(String url) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Codes of 400 and up are read from the error stream, so the service's JSON error
                // body still reaches parse.
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getResponseCode() < 400
                        ? connection.getInputStream() : connection.getErrorStream(), "UTF-8"));
                StringBuilder body = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
                reader.close();
                return body.toString();
            } finally {
                connection.disconnect();
            }
        }

        /** Fills a Route for each route of the reply; a status other than OK fails with its message. */
        public static List<Route> parse(JSONObject json) throws JSONException, RouteException {
            // Any status other than OK fails, and RouteException receives the whole reply.
            if (!"OK".equals(json.getString("status"))) {
                throw new RouteException(json);
            }
            List<Route> routes = new ArrayList<>();
            JSONArray jsonRoutes = json.getJSONArray("routes");
            for (int i = 0; i < jsonRoutes.length(); i++) {
                JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
                // Only the first leg is read; the request sends no waypoints.
                JSONObject leg = jsonRoute.getJSONArray("legs").getJSONObject(0);
                Route route = new Route();
                // The service gives metres and seconds as values and ready-made labels as text.
                route.distanceValue = leg.getJSONObject("distance").getInt("value");
                route.distanceText = leg.getJSONObject("distance").getString("text");
                route.durationValue = leg.getJSONObject("duration").getInt("value");
                route.durationText = leg.getJSONObject("duration").getString("text");
                route.startAddress = leg.getString("start_address");
                JSONArray jsonSteps = leg.getJSONArray("steps");
                for (int j = 0; j < jsonSteps.length(); j++) {
                    JSONObject jsonStep = jsonSteps.getJSONObject(j);
                    JSONObject end = jsonStep.getJSONObject("end_location");
                    Step step = new Step();
                    step.index = j;
                    step.instruction = jsonStep.getString("html_instructions");
                    // optString keeps steps that have no maneuver, with an empty string.
                    step.maneuver = jsonStep.optString("maneuver", "");
                    step.distance = jsonStep.getJSONObject("distance").getDouble("value");
                    // Each step is placed at its end location.
                    step.location = new LatLng(end.getDouble("lat"), end.getDouble("lng"));
                    route.steps.add(step);
                }
                // The decoded overview points drive the line, the markers and the bounds.
                route.points.addAll(PolyUtil.decode(jsonRoute.getJSONObject("overview_polyline").getString("points")));
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                for (LatLng point : route.points) {
                    bounds.include(point);
                }
                // build() throws IllegalStateException when no point was included.
                route.bounds = bounds.build();
                // Blue line, 10 pixels wide.
                route.polylineOptions = new PolylineOptions().addAll(route.points).color(Color.BLUE).width(10);
                routes.add(route);
            }
            return routes;
        }
    }
}
