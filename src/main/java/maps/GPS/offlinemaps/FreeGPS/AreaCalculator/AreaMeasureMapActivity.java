/*
 * Lets the user mark up to 26 lettered corners on a map, draws the filled shape they enclose and
 * shows its area and length in several units, or reloads a shape saved earlier in a local
 * database. onCreate wires the buttons, dialogs and database helper, reads the saved-area position
 * from the launching intent (negative means a new measurement) and asks for the map; onMapReady
 * then rebuilds a saved shape or leaves the map empty for new points. Each add or undo runs
 * addMarker, drawPolygon and updateMeasurements on the shared points, markers and alphabetCount,
 * which have to stay in step. Location fixes feed currentLocation and move the camera only while
 * no saved area is shown, and save stores the point list as Gson JSON in a locations table.
 */
package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.maps.android.SphericalUtil;

import app.areas.AreaAdListener;
import app.areas.AreaDatabaseHelper;
import app.highlight.AlternateAnimationFactory;
import app.highlight.DefaultAnimationFactory;
import app.highlight.HighlightConfig;
import app.highlight.HighlightSequence;
import app.highlight.HighlightView;
import app.highlight.anchor.ViewAnchor;
import app.highlight.shape.CircleHighlight;
import app.highlight.shape.RectHighlight;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.gps.offlinemaps.navigation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map-ready callback, location listener and click handler, so all shared state
 * lives in the fields below and every callback runs on the activity's main thread.
 */
public class AreaMeasureMapActivity extends AppCompatActivity implements OnMapReadyCallback, LocationListener, View.OnClickListener {

    /**
     * The activity itself, used as the context for toasts and both dialogs.
     */
    private Context context = this;
    // GMap Configurations
    private GoogleMap map;
    /**
     * Assigned in onCreate and used for the network-provider requests made once the map is ready.
     */
    private LocationManager locationManager;
    private ImageView currentLocationButton, mapTypeButton, gridlinesButton, clearButton, saveButton, undoButton,
            unitsButton, addPointsButton, savedAreaButton, helpButton, zoomInButton, zoomOutButton;
    /**
     * Show the formatted area and length that updateMeasurements writes after every change to the
     * shape.
     */
    private TextView areaText, lengthText;
    /**
     * Row of unit values, shown by updateMeasurements and hidden again by the clear button.
     */
    private LinearLayout unitsValuesLayout;
    /**
     * Null until the first drawPolygon call, which then keeps it pointing at the shape on screen.
     */
    private Polygon polygon;
    /**
     * Last marker added by addMarker; undo reuses it to hold the marker it is about to remove.
     */
    private Marker currentMarker;
    /**
     * currentLocation stays null until the first fix, which the current-location button checks;
     * cameraTarget is the map centre after the camera stops and is where each new point is placed.
     */
    private LatLng currentLocation, cameraTarget;
    /**
     * Index of the saved area to show, from the launching intent. The default -100000, like any
     * negative value, means a fresh measurement; the clear button sets it back to -100000.
     */
    private int savedPosition;

    /**
     * Index 0 is empty, so alphabetCount doubles as the index of the last label used: 1 is "A"
     * and 26 is "Z".
     */
    private final static String [] ALPHABET =new  String []{"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Number of labelled markers placed, from 0 to 26; undo lowers it and clear resets it to 0.
     */
    private int alphabetCount = 0;
    /**
     * Corners of the shape being drawn, in click order; the polygon, the readings, undo and save
     * all use this list.
     */
    ArrayList<LatLng> points = new ArrayList<>();
    /**
     * Corners read back from the database for a saved area, filled only in onMapReady.
     */
    ArrayList<LatLng> loadedPoints = new ArrayList<>();
    /**
     * One entry per labelled point, in the same order as points, so undo can drop the last of each
     * together.
     */
    List<Marker> markers = new ArrayList<>();

    /**
     * Name field of the save dialog, looked up again each time that dialog opens.
     */
    private EditText areaNameEdit;

    // Gridline overlay layout
    private RelativeLayout gridlinesLayout;
    /**
     * Mirrors whether gridlinesLayout is showing; it starts true, and the add-point button is
     * usable only while it is true.
     */
    private boolean gridlinesVisibility = true;
    private AdView mAdView;
    // Measurement Units
    private String acresValue, hectaresValue, squareFeetValue, squareInchesValue, squareKilometersValue, squareYardsValue;
    /**
     * Built once in onCreate and shown again with the latest values each time the units button is
     * pressed.
     */
    Dialog unitsDialog;
    /**
     * Area in square metres from the last updateMeasurements call; the clear button sets it to 0.
     */
    double area;
    /**
     * Text coordinates of the saved point being read in onMapReady, kept in fields across loop
     * passes.
     */
    String latString, lonString;

    // Saved areas database
    private AreaDatabaseHelper myDbHelper;

    //Save Area List
    private ArrayList<String> alLatLngSaveArea = new ArrayList<>();

    // Help tutorial flag
    private boolean helpFlag = false;

    /**
     * Runs once the fragment's map has loaded. It sets satellite imagery, rebuilds a saved area
     * when savedPosition is zero or more, starts tracking the camera centre, and turns on the
     * my-location layer and network updates only when fine or coarse location is granted.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        // The built-in button is turned off because the ac_currentlocation button does the same
        // job with a fixed zoom of 18.
        this.map.getUiSettings().setMyLocationButtonEnabled(false);
        this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // savedPosition is zero or more only when the launching intent carried a positionvalue
        // extra.
        if(savedPosition >= 0)
        {
            // show map by saved position
            Log.d("MapsActivity", "onCreate: "+savedPosition);
            Log.d("POSITONCALE", String.valueOf(savedPosition));
            // A fresh helper replaces the one made in onCreate and is opened before any rows are
            // read.
            myDbHelper = new AreaDatabaseHelper(AreaMeasureMapActivity.this);
            myDbHelper.openDatabase();

            // Column 1 of every row is copied into alLatLngSaveArea in cursor order, and
            // savedPosition indexes that list; with savedPosition 2 the third row's string is
            // used.
            Cursor data = myDbHelper.getAllLocations();
            data.moveToFirst();
            for (int i=0; i<data.getCount(); i++) {
                String value = data.getString(1);
                alLatLngSaveArea.add(value);
                data.moveToNext();
            }
            data.close();
            String latlonArray = alLatLngSaveArea.get(savedPosition);
            // When parsing fails paths stays null, the loop below runs zero times and nothing is
            // drawn.
            JSONArray paths = null;
            try {
                paths = new JSONArray(latlonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each element is read as an object with latitude and longitude keys, the shape Gson
            // gives a list of LatLng, e.g. {"latitude":12.5,"longitude":77.6}.
            for (int x = 0; x < (paths != null ? paths.length() : 0); x++) {
                JSONObject polygonPath = null;
                try {
                    polygonPath = paths.getJSONObject(x);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    latString = polygonPath != null ? polygonPath.getString("latitude") : null;
                    if (polygonPath != null) {
                        lonString = polygonPath.getString("longitude");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(savedPosition ==savedPosition) {

                    LatLng localLatLng = new LatLng(Double.parseDouble(latString), Double.parseDouble(lonString));
                    // Each point starts a 10 ms animation to zoom 18, and each new one replaces
                    // the last, so the view settles on the final corner.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latString), Double.parseDouble(lonString)), 18f);
                    this.map.animateCamera(cameraUpdate, 10, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Loaded points go into loadedPoints, not points. Undo, save and add-point
                    // therefore see an empty list for a loaded area. The shape and measurements
                    // are rebuilt after every point, so once the loop ends they cover the whole
                    // area.
                    loadedPoints.add(localLatLng);
                    addMarker(localLatLng);
                    drawPolygon(loadedPoints);
                    updateMeasurements(loadedPoints);
                    Log.d("AMMAP--------->", savedPosition + " ---" + localLatLng);
                }
            }
        }

        // cameraTarget is refreshed every time the camera stops. Until the first stop it is null
        // and the add-point button does nothing.
        this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                cameraTarget = AreaMeasureMapActivity.this.map.getCameraPosition().target;
                Log.d("MapsActivity", "onCameraIdle: " + cameraTarget.latitude + "," + cameraTarget.longitude);
            }
        });

        // With neither permission granted the method returns here without asking for one, leaving
        // the map usable but with no location layer or fixes.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        this.map.setMyLocationEnabled(true);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // Network-provider updates at most every 1000 ms and only after 1000 m of movement.
            // locationManager must be assigned in onCreate before the map becomes ready.
            // onDestroy removes them.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1000, this);
        }
    }

    /**
     * Builds a filled polygon from the whole list, not a line. The previous shape is removed
     * first, so repeated redraws after each add or undo never stack shapes, and polygon always
     * refers to the latest one.
     */
    private void drawPolygon(List<LatLng> polygonPoints) {

        if (polygon != null) {
            polygon.remove();
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        // The fill is light blue at alpha 100 of 255, so the imagery shows through; the outline is
        // red at alpha 200 and 5 pixels wide.
        polygonOptions.fillColor(Color.argb(100, 0, 0xbf, 0xff));
        polygonOptions.strokeColor(Color.argb(200, 255, 0, 0));
        polygonOptions.strokeWidth(5);
        for (LatLng point : polygonPoints)
            polygonOptions.add(point);

        // The map closes the ring on its own, so the first point is not repeated at the end of the
        // list.
        polygon = map.addPolygon(polygonOptions);
    }

    /**
     * Renders custom_marker_layout with the next letter into a bitmap and places it as a marker at
     * latLng, recording it in markers and currentMarker. Callers add to their point list first and
     * redraw the shape after, so the marker and shape stay in step.
     */
    private void addMarker(LatLng latLng) {

        // The view is inflated with no parent and is never attached; it only serves as the source
        // of the marker image.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.custom_marker_layout, null);
        TextView numTxt = marker.findViewById(R.id.num_txt);
        // At most 26 markers are labelled. Once alphabetCount reaches 26, no marker is added and
        // a toast is shown instead.
        if (alphabetCount == 26) {
            Toast.makeText(context, getResources().getString(R.string.ac_toast_cant_add_more_points), Toast.LENGTH_SHORT).show();
        } else {
            // The count goes up before the lookup, so the first marker reads ALPHABET[1], "A", and
            // after an undo the freed letter is reused.
            alphabetCount = alphabetCount + 1;
            String label = ALPHABET[alphabetCount];
            Log.d("ALPHABET POS", String.valueOf(label));
            numTxt.setText(label);

            numTxt.invalidate();

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title(label);
            // The options ask for a draggable marker, but the marker is set not draggable right
            // after, so markers cannot drift away from the positions held in points.
            markerOptions.draggable(true);
            // getViewBitmap measures the detached view and draws it at its own size.
            Bitmap markerBitmap = getViewBitmap(marker);
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(markerBitmap);
            markerOptions.icon(markerIcon);
            currentMarker = map.addMarker(markerOptions);
            currentMarker.setDraggable(false);
            markers.add(currentMarker);
        }

        marker.setTag(latLng);
    }

    /**
     * One handler for all twelve buttons registered in onCreate, chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ac_zoomin:
                // Both zoom buttons animate by a single zoom level from the current view.
                map.animateCamera(CameraUpdateFactory.zoomIn());
                break;

            case R.id.ac_zoomout:
                map.animateCamera(CameraUpdateFactory.zoomOut());
                break;

            case R.id.ac_maptype:
                // Toggles between satellite and normal. Any type other than satellite switches
                // to satellite, which is also the type set in onMapReady.
                int mapType = map.getMapType() != GoogleMap.MAP_TYPE_SATELLITE ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL;
                map.setMapType(mapType);
                break;

            // Hiding the overlay also hides and disables the add-point button, so points can only
            // be placed while the grid is showing.
            case R.id.ac_gridlines:
                if (!gridlinesVisibility) {
                    gridlinesLayout.setVisibility(View.VISIBLE);
                    gridlinesVisibility = true;
                    addPointsButton.setEnabled(true);
                    addPointsButton.setVisibility(View.VISIBLE);
                } else {
                    gridlinesLayout.setVisibility(View.GONE);
                    gridlinesVisibility = false;
                    addPointsButton.setEnabled(false);
                    addPointsButton.setVisibility(View.GONE);
                }
                break;


            case R.id.ac_add_points:
                Log.d("ISENABLED", "true");
                // A loaded area (savedPosition zero or more) only gets a toast; after a clear
                // savedPosition is negative again and points can be added.
                if(savedPosition <0) {
                    if (cameraTarget != null) {
                        // Past the 26th letter addMarker only shows a toast, so the point is
                        // not added either and points stays in step with markers.
                        if (alphabetCount < 26) {
                            points.add(cameraTarget);
                        }
                        // With three points placed, the next press adds "D" at the map centre,
                        // then the shape is redrawn with four corners and the readings are
                        // updated.
                        addMarker(cameraTarget);
                        drawPolygon(points);
                        updateMeasurements(points);
                    }
                }else {
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_sorry_you_cant_place), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ac_currentlocation:
                // currentLocation is null until onLocationChanged has run once, which needs a
                // permission and a network fix.
                if (currentLocation == null) {
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_please_wait), Toast.LENGTH_SHORT).show();
                } else {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLocation, 18f);
                    map.animateCamera(cameraUpdate);
                }
                break;

            case R.id.ac_units:
                // The dialog is shown before its text views are looked up, then each view gets the
                // string from the last updateMeasurements call.
                unitsDialog.show();
                TextView acresText = unitsDialog.findViewById(R.id.tvACAcres);
                TextView hectaresText = unitsDialog.findViewById(R.id.tvACHectares);
                TextView feetText = unitsDialog.findViewById(R.id.tvACFeets);
                TextView inchText = unitsDialog.findViewById(R.id.tvACInches);
                TextView kmText = unitsDialog.findViewById(R.id.tvACKilometer);
                TextView yardText = unitsDialog.findViewById(R.id.tvACYards);

                kmText.setText(squareKilometersValue);
                acresText.setText(acresValue);
                hectaresText.setText(hectaresValue);
                inchText.setText(squareInchesValue);
                feetText.setText(squareFeetValue);
                yardText.setText(squareYardsValue);
                break;

            // Resets the letter count and the saved-area index, so the screen returns to
            // new-measurement mode even after a saved area was loaded.
            case R.id.ac_clear:
                alphabetCount = 0;
                savedPosition = -100000;
                // Removes every marker and polygon from the map, including the shapes of a loaded
                // area.
                map.clear();
                area = 0;
                markers.clear();
                points.clear();
                // With an empty list the area and length print as 0.00; updateMeasurements shows
                // the unit row, so it is hidden again right after.
                updateMeasurements(points);
                unitsValuesLayout.setVisibility(View.GONE);
                areaText.setText(getString(R.string.area_label) +
                        String.format(Locale.ENGLISH, "%.2f", SphericalUtil.computeArea(points)) + getString(R.string.mm_label));

                lengthText.setText(getString(R.string.length_label) +
                        String.format(Locale.ENGLISH, "%.2f", SphericalUtil.computeLength(points)) + getString(R.string.m_label));
                break;

            case R.id.ac_undo:
                // Undo relies on points and markers having the same length. alphabetCount is
                // decremented so the next marker reuses the freed letter.
                if (points.size() > 0) {
                    alphabetCount = alphabetCount- 1;
                    currentMarker = markers.get(markers.size() - 1);
                    currentMarker.remove();
                    markers.remove(currentMarker);
                    points.remove(points.size() - 1);
                    // Redrawing happens only while at least one point remains, so removing the
                    // last point leaves the previous shape and readings on screen until the next
                    // add or clear.
                    if (points.size() > 0) {
                        drawPolygon(points);
                        updateMeasurements(points);
                    }
                }
                break;

            case R.id.ac_save:
                // Fewer than three corners cannot enclose an area. A loaded area has an empty
                // points list, so it reaches this toast.
                if(points.size() < 3){
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_add_three_points), Toast.LENGTH_SHORT).show();
                }
                else if(savedPosition < 0){
                    // A new dialog is built each time and is dismissed by either of its buttons.
                    final Dialog dialog = new Dialog(context);
                    dialog.setContentView(R.layout.custom_areacaculator_dialog);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                    areaNameEdit = dialog.findViewById(R.id.et_areaName);
                    ImageView addAreaButton = dialog.findViewById(R.id.btn_add_area);
                    ImageView cancelAreaButton = dialog.findViewById(R.id.btn_cancel_area);
                    addAreaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String enteredName = areaNameEdit.getText().toString();
                            // An empty name sets an error on the field and keeps the dialog open.
                            if (enteredName.isEmpty()) {
                                areaNameEdit.setError(getResources().getString(R.string.ac_et_errror));
                                areaNameEdit.requestFocus();
                            } else {
                                // The helper from onCreate, or the one made in onMapReady, is
                                // opened before the insert.
                                myDbHelper.openDatabase();
                                Gson gson = new Gson();
                                String pointsJson = gson.toJson(points);
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("uniqueArrays", new JSONArray(points));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                ContentValues values = new ContentValues();
                                // The Gson JSON of points goes into the lat column and the typed
                                // name into name, the string that onMapReady later parses back;
                                // the drawn shape stays on screen after the dialog closes.
                                values.put("lat", pointsJson);
                                values.put("name", enteredName);
                                myDbHelper.database.insert("locations", null, values);
                                dialog.dismiss();

                            }
                        }
                    });
                    cancelAreaButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                }else{
                    Toast.makeText(context, getResources().getString(R.string.ac_toast_area_saved), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ac_saved_area:
                // Opens the saved-area list on top of this screen without finishing it.
                Intent savedAreaIntent = new Intent(getApplicationContext(), ACSavedPlaces.class);
                startActivity(savedAreaIntent);
                break;

            case R.id.ac_help:
                if (!helpFlag)
                    helpFlag = true;
                HighlightView.reset(context);
                showTutorial();
                break;
        }
    }

    /**
     * Sets up the layout, banner ad, buttons, units dialog, database helper and location manager,
     * asks for the map, and finally reads which saved area, if any, to show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_measure_map);


        // Initialize Admob Ads
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");
        // The banner loads a default ad request, and its listener is attached after the load is
        // started.
        mAdView = findViewById(R.id.AreaCalculator_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Ads Listener
        mAdView.setAdListener(new AreaAdListener(this));

        currentLocationButton = findViewById(R.id.ac_currentlocation);
        mapTypeButton = findViewById(R.id.ac_maptype);
        gridlinesButton = findViewById(R.id.ac_gridlines);
        clearButton = findViewById(R.id.ac_clear);
        saveButton = findViewById(R.id.ac_save);
        unitsButton = findViewById(R.id.ac_units);
        addPointsButton = findViewById(R.id.ac_add_points);
        savedAreaButton = findViewById(R.id.ac_saved_area);
        helpButton = findViewById(R.id.ac_help);
        undoButton = findViewById(R.id.ac_undo);
        zoomOutButton = findViewById(R.id.ac_zoomout);
        zoomInButton = findViewById(R.id.ac_zoomin);

        unitsValuesLayout = findViewById(R.id.ac_ll_unitsvalues);

        currentLocationButton.setOnClickListener(this);
        mapTypeButton.setOnClickListener(this);
        gridlinesButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        unitsButton.setOnClickListener(this);
        addPointsButton.setOnClickListener(this);
        savedAreaButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        // Built once here with a transparent window background so the layout's own shape shows.
        unitsDialog = new Dialog(context);
        unitsDialog.setContentView(R.layout.custom_area_measurments);
        unitsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Created without opening the database; onMapReady and the save dialog open it before use.
        myDbHelper = new AreaDatabaseHelper(AreaMeasureMapActivity.this);


        gridlinesLayout = findViewById(R.id.ac_rl_gridlines);

        // Tutorial state is reset at every launch, the same call the help button makes before
        // showing the tutorial.
        HighlightView.reset(this);

        // Assigned before getMapAsync, since onMapReady requests updates through it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.area_calculator_map)).getMapAsync(this);

        areaText = findViewById(R.id.areaTextView);

        lengthText = findViewById(R.id.lengthTextView);

        // Intent from Saved Area
        Intent intent = getIntent();
        // Any negative value counts as a new measurement; the saved-area screen is expected to
        // pass a zero-based row index.
        savedPosition = intent.getIntExtra("positionvalue", -100000);
    }

    @Override
    public void onDestroy() {
        // Listener removal comes before super so no fixes arrive once the activity is going away.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * Draws an unattached view into a new ARGB_8888 bitmap the size the view measured itself to
     * be.
     */
    private Bitmap getViewBitmap(View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Plain pixel counts carry mode bits of zero, which MeasureSpec reads as UNSPECIFIED, so
        // the view measures to its wrap-content size rather than the whole screen.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the area and length for areaPoints and refreshes every unit string. The area comes
     * from SphericalUtil in square metres and is zero for fewer than three points. The length is
     * the open path through the points in order, without the edge from the last point back to the
     * first.
     */
    private void updateMeasurements(ArrayList<LatLng> areaPoints) {


        // Set current area and length to attached TextViews
        areaText.setText(getString(R.string.area_label) +
                String.format(Locale.ENGLISH, "%.2f", SphericalUtil.computeArea(areaPoints)) + getString(R.string.mm_label));

        lengthText.setText(getString(R.string.length_label) +
                String.format(Locale.ENGLISH, "%.2f", SphericalUtil.computeLength(areaPoints)) + getString(R.string.m_label));
        // Each conversion keeps four decimals by multiplying by 10000, flooring and dividing: 5000
        // m² gives 0.00024710538146717 × 5000 × 10000 = 12355.27, floored to 12355, so "1.2355
        // ac", and 0.0001 × 5000 gives "0.5 ha".
        area = SphericalUtil.computeArea(areaPoints);
        // Acres conversion
        acresValue = String.valueOf(Math.floor(0.00024710538146717 * area * 10000) / 10000 + " ac");

        // Hectare conversion
        hectaresValue = String.valueOf(Math.floor(0.0001 * area * 10000) / 10000 + " ha");

        // Squarefeet in conversion
        squareFeetValue = String.valueOf(Math.floor(10.76391041671 * area * 10000) / 10000 + " ft^2");

        //Squareinch in conversion
        squareInchesValue = String.valueOf(Math.floor(1550.0031000062 * area * 10000) / 10000 + " in^2");

        // Square kilometer conversion
        squareKilometersValue = String.valueOf(Math.floor(0.000001 * area * 10000) / 10000 + " ㎢");
        // The unit row is shown on every update, including one with an empty list.
        unitsValuesLayout.setVisibility(View.VISIBLE);
        // Yard conversion
        squareYardsValue = String.valueOf(Math.floor(1.19599 * area * 10000) / 10000 + " yd^2");

    }

    /**
     * Queues six highlight steps, for add points, units, clear, save, map type and saved areas,
     * all sharing a config with a delay value of 500, then shows the first one still pending. The
     * first two steps are set up by hand and the other four through Builder.withDefaults.
     */
    private void showTutorial() {
        HighlightConfig config = new HighlightConfig();
        config.delay = 500L;

        HighlightSequence sequence = new HighlightSequence(this, "showcase");
        sequence.listener = new HighlightSequence.SequenceListener() {

        };
        sequence.config = config;

        HighlightView addPointsView = new HighlightView(sequence.activity);
        addPointsView.setTarget(new ViewAnchor(addPointsButton));
        HighlightView.applyTitleText(addPointsView, "");
        HighlightView.applyDismissText(addPointsView, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(addPointsView, getResources().getString(R.string.ac_sc_disc_addpoint));
        HighlightView.applyDismissOnTouch(addPointsView, Boolean.TRUE);
        if (addPointsView.shape == null) {
            // When no shape is set, add points gets a circle around its target, and units below
            // gets a rectangle from its target's bounds.
            addPointsView.setShape(new CircleHighlight(addPointsView.target));
        }
        if (addPointsView.animationFactory == null) {
            // The default animation is used unless the view asks for the alternate one.
            addPointsView.setAnimationFactory(!addPointsView.useAlternateAnimation
                    ? new DefaultAnimationFactory() : new AlternateAnimationFactory());
        }
        if (sequence.config != null) {
            addPointsView.setConfig(sequence.config);
        }
        // This view goes straight into the queue instead of through addView like the last four.
        sequence.queue.add(addPointsView);

        HighlightView unitsView = new HighlightView(this);
        unitsView.setTarget(new ViewAnchor(unitsButton));
        HighlightView.applyDismissText(unitsView, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(unitsView, getResources().getString(R.string.ac_sc_disc_units));
        if (unitsView.shape == null) {
            unitsView.setShape(new RectHighlight(unitsView.target.getBounds(), true));
        }
        if (unitsView.animationFactory == null) {
            unitsView.setAnimationFactory(!unitsView.useAlternateAnimation
                    ? new DefaultAnimationFactory() : new AlternateAnimationFactory());
        }
        if (sequence.config != null) {
            unitsView.setConfig(sequence.config);
        }
        sequence.queue.add(unitsView);

        HighlightView.Builder clearBuilder = new HighlightView.Builder(this);
        clearBuilder.setTarget(clearButton);
        HighlightView.applyDismissText(clearBuilder.view, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(clearBuilder.view, getResources().getString(R.string.ac_sc_disc_clear));
        clearBuilder.withDefaults();
        sequence.addView(clearBuilder.build());

        HighlightView.Builder saveBuilder = new HighlightView.Builder(this);
        saveBuilder.setTarget(saveButton);
        HighlightView.applyDismissText(saveBuilder.view, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(saveBuilder.view, getResources().getString(R.string.ac_sc_disc_save));
        saveBuilder.withDefaults();
        sequence.addView(saveBuilder.build());

        HighlightView.Builder mapTypeBuilder = new HighlightView.Builder(this);
        mapTypeBuilder.setTarget(mapTypeButton);
        HighlightView.applyDismissText(mapTypeBuilder.view, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(mapTypeBuilder.view, getResources().getString(R.string.ac_sc_disc_maptype));
        mapTypeBuilder.withDefaults();
        sequence.addView(mapTypeBuilder.build());

        HighlightView.Builder savedAreaBuilder = new HighlightView.Builder(this);
        savedAreaBuilder.setTarget(savedAreaButton);
        HighlightView.applyDismissText(savedAreaBuilder.view, getResources().getString(R.string.ac_showcase_gotit));
        HighlightView.applyContentText(savedAreaBuilder.view, getResources().getString(R.string.ac_sc_disc_saved_area));
        savedAreaBuilder.withDefaults();
        sequence.addView(savedAreaBuilder.build());

        // Resume the sequence from its stored position
        if (sequence.rememberProgress) {
            // A stored status of -1 ends the method with nothing shown.
            if (sequence.prefs.getStatus() == -1) {
                return;
            }
            // A positive status drops that many steps from the front, so 2 skips add points and
            // units and starts at clear.
            if ((sequence.position = sequence.prefs.getStatus()) > 0) {
                for (int i = 0; i < sequence.position; i++) {
                    sequence.queue.poll();
                }
            }
        }
        // showNext runs only when at least one step is left.
        if (sequence.queue.size() > 0) {
            sequence.showNext();
        }
    }

    /**
     * Only request code 0 is handled, and either result is just logged with no further action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handle Location Services Request
        if (requestCode == 0) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.d("MapsActivity", "User enabled location");
                    break;
                case Activity.RESULT_CANCELED:
                    Log.d("MapsActivity", "User Cancelled enabling location");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every fix updates currentLocation for the current-location button. map is set by then,
     * because updates are only requested inside onMapReady.
     */
    @Override
    public void onLocationChanged(Location location) {

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        currentLocation = new LatLng(latitude, longitude);

        // The camera follows the user only for a new measurement, so a loaded area stays in view.
        if (!(savedPosition >= 0)) {

            // Zoom current location
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18f);
            map.animateCamera(cameraUpdate, 10, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Opens the tools screen and finishes this activity instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(getApplicationContext(), GPSToolsActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * These LocationListener callbacks are required by the interface and left empty, so provider
     * or status changes have no effect here.
     */
    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


}
