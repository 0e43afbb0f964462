/*
 * Shows a set of tool cards, loads a banner and a native ad when created, and on each card tap
 * decides whether an interstitial plays before the tool opens. onClick stores the tapped tool's
 * label in selectedTool and increments the shared HomeActivity.clickCount. Most cards then open
 * their screen directly or from the interstitial's close callback. Weather and UV index instead
 * call requestLocationPermission; its onGranted callback reads selectedTool back, checks GPS (and
 * the network for some tools) and starts the matching screen. Permission results return through
 * onRequestPermissionsResult to the same PermissionHelper, and the back key shows a rating dialog
 * until a stored preference turns it off.
 */
package maps.GPS.offlinemaps.FreeGPS.MainScreens;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.ads.PreferencesStore;
import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;
import app.ads3.ActivityAdListener;
import app.ads3.CancelDialogListener;
import app.ads3.DismissClickListener;
import app.ads3.DismissKeyListener;
import app.ads3.FacebookAdListener;
import app.ads3.NativeAdLoadedListener;
import app.ads3.NotRateClickListener;
import app.ads3.OpenLocationSettingsListener;
import app.ads3.RatingListener;
import app.compass2.PermissionHelper;

import app.util.AdUtils;
import app.network.NetworkUtils;

import maps.GPS.offlinemaps.FreeGPS.Altimeter.AltimeterActivity;
import maps.GPS.offlinemaps.FreeGPS.AreaCalculator.AreaMeasureMapActivity;
import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.LevelMeter.LevelMeterActivity;
import maps.GPS.offlinemaps.FreeGPS.Satellites.Sateelites;
import maps.GPS.offlinemaps.FreeGPS.Sensor.SensorActivity;
import maps.GPS.offlinemaps.FreeGPS.SpeedMeter.Activity_SpeedoMeter;
import maps.GPS.offlinemaps.FreeGPS.UVIndexActivity;
import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Screen that lists the GPS tools as cards; every card routes through onClick, and only the
 * weather and UV index cards go through the location permission flow before opening.
 */
public class GPSToolsActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * One helper serves every request this screen makes. onRequestPermissionsResult must hand
     * results to this same instance, so the field is final and created with the activity.
     */
    public final PermissionHelper permissionRequester = new PermissionHelper();
    /**
     * Holds the string-resource label of the last tapped tool. onClick writes it before any
     * permission request, and onGranted and showGpsDisabledDialog read it, so it must be set
     * before either runs. It stays null until the first tap.
     */
    public String selectedTool;
    /**
     * Created and loaded in onCreate and destroyed in onDestroy, so onDestroy relies on onCreate
     * having reached that point.
     */
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;
    public LinearLayout bannerAdContainer;
    public AdView adView;
    /**
     * Assigned while the activity is constructed, so it holds the activity itself. Dialog builders
     * and NetworkUtils calls use it inside anonymous classes, where this refers to the anonymous
     * object.
     */
    public Context context = this;
    /**
     * Stays null until a back press builds the rating dialog. Each such press creates a new Dialog
     * and overwrites the reference, and onDestroy dismisses whichever one it holds.
     */
    public Dialog ratingDialog;

    /**
     * Static and takes the activity explicitly, so it can be invoked with any GPSToolsActivity
     * instance. It sets up the Mobile Ads SDK, then builds a loader for a unified native ad whose
     * result goes to NativeAdLoadedListener and whose load events go to ActivityAdListener.
     */
    public static void initAds(GPSToolsActivity activity) {
        MobileAds.initialize( activity , "YOUR_ADMOB_APP_ID" );
        AdLoader.Builder builder = new AdLoader.Builder( activity , "YOUR_ADMOB_NATIVE_AD_UNIT_ID" );
        builder.forUnifiedNativeAd( new NativeAdLoadedListener( activity ) );
        // No video settings are changed on this builder, so video inside the native ad uses the
        // SDK defaults.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        builder.withNativeAdOptions(
                new NativeAdOptions.Builder()
                        .setVideoOptions( videoOptions )
                        .build()
        );
        AdLoader adLoader = builder.withAdListener( new ActivityAdListener( activity ) ).build();
        // Building the loader above sends nothing; the request is issued inside AdUtils.loadAd.
        AdUtils.loadAd( adLoader );
    }

    @Override
    public void onBackPressed() {
        // The "status_app" file and its "NOT_RATE_APP" key decide whether the rating prompt
        // appears. Only the exact string "TRUE" suppresses it.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences( "status_app" , Context.MODE_PRIVATE );
        sharedPreferences.edit();
        // Starting from "" rather than null keeps the equals call below from throwing when the key
        // is absent, so a first-time user falls through to the dialog.
        String notRateApp = "";
        if (sharedPreferences.contains( "NOT_RATE_APP" )) {
            notRateApp = sharedPreferences.getString( "NOT_RATE_APP" , null );
        }
        // The comparison is case-sensitive: a stored "true" or "yes" still shows the dialog
        // instead of leaving the screen.
        if (notRateApp.equals( "TRUE" )) {
            super.onBackPressed();
            return;
        }
        // From here on the back press is consumed. super.onBackPressed is not called, so the
        // screen stays open and leaving depends on the dialog's listeners.
        this.ratingDialog = new Dialog( this , R.style.Theme_Dialog );
        // The no-title feature must be requested before setContentView or the platform throws.
        this.ratingDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        this.ratingDialog.setCancelable( true );
        this.ratingDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        Window window = this.ratingDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The window fills the screen with centered gravity, so the dialog layout places its own
        // content over the transparent background set above.
        window.setLayout( WindowManager.LayoutParams.MATCH_PARENT , WindowManager.LayoutParams.MATCH_PARENT );
        attributes.gravity = Gravity.CENTER;
        // Clearing FLAG_DIM_BEHIND stops the screen behind the dialog from dimming.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes( attributes );
        PreferencesStore preferencesStore = new PreferencesStore( getApplicationContext() );
        // This call overrides the earlier setCancelable(true), so back presses and outside taps do
        // not close the dialog by themselves. Key events are handled by the DismissKeyListener
        // attached below.
        this.ratingDialog.setCancelable( false );
        // The content must be set before the findViewById lookups below, which only find views
        // from this layout.
        this.ratingDialog.setContentView( R.layout.dialog_rating_app );
        AppCompatRatingBar ratingBar = this.ratingDialog.findViewById( R.id.AppCompatRatingBar_dialog_rating_app );
        LinearLayout rateLayout = this.ratingDialog.findViewById( R.id.linear_layout_rate );
        Button laterButton = this.ratingDialog.findViewById( R.id.button_later );
        ((Button) this.ratingDialog.findViewById( R.id.button_never )).setOnClickListener( new NotRateClickListener( this , preferencesStore , true ) );
        laterButton.setOnClickListener( new DismissClickListener( this , true ) );
        ratingBar.setOnRatingBarChangeListener( new RatingListener( this , preferencesStore ) );
        this.ratingDialog.setOnKeyListener( new DismissKeyListener( this , true ) );
        // The dialog is shown on every back press that reaches this point, until "NOT_RATE_APP"
        // holds "TRUE".
        this.ratingDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_gpstools_constraint );
        // Audience Network is initialized before the native ad below is requested. The
        // InterstitialAdManager singleton, which onClick later queries for a loaded interstitial,
        // is initialized with this activity.
        AudienceNetworkAds.initialize( this );
        InterstitialAdManager.getInstance().init( this );
        this.nativeAd = new NativeAd( this , "YOUR_FACEBOOK_PLACEMENT_ID" );
        this.nativeAd.setAdListener( new FacebookAdListener( this ) );
        this.nativeAd.loadAd();
        // This lookup must run after setContentView above, which inflates the layout containing
        // the banner view.
        this.adView = findViewById( R.id.adView );
        AdRequest request = AdUtils.buildAdRequest();
        this.adView.loadAd( request );
        this.adView.setAdListener( new ActivityAdListener( this ) );
        // Each card lookup relies on the layout set above. All nine cards register this activity
        // as their click listener, so every tap arrives in onClick.
        CardView altimeterCard = findViewById( R.id.iv_gpstools_altimeter );
        CardView speedometerCard = findViewById( R.id.iv_gpstools_speedo_meter );
        CardView satellitesCard = findViewById( R.id.iv_gpstools_gps_satellites );
        CardView areaCalculatorCard = findViewById( R.id.iv_mapsfeatures_area_calulator );
        CardView compassCard = findViewById( R.id.iv_mapsfeatures_compass );
        CardView weatherCard = findViewById( R.id.weather );
        CardView sensorsCard = findViewById( R.id.iv_gpstools_sensors );
        CardView levelMeterCard = findViewById( R.id.iv_gpstools_level_meter );
        CardView uvIndexCard = findViewById( R.id.iv_gpstools_uvindex );
        areaCalculatorCard.setOnClickListener( this );
        altimeterCard.setOnClickListener( this );
        speedometerCard.setOnClickListener( this );
        satellitesCard.setOnClickListener( this );
        compassCard.setOnClickListener( this );
        weatherCard.setOnClickListener( this );
        sensorsCard.setOnClickListener( this );
        levelMeterCard.setOnClickListener( this );
        uvIndexCard.setOnClickListener( this );
    }

    @Override
    public void onDestroy() {
        // Assumes onCreate assigned both ads. The rating dialog is dismissed only if a back press
        // ever created one, so its window is not left attached to a finishing activity.
        this.adView.destroy();
        this.nativeAd.destroy();
        if (this.ratingDialog != null) {
            this.ratingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Static wrapper that lets the anonymous ad-close and dialog callbacks restart the request
     * with an explicit activity reference.
     */
    public static void runLocationPermissionRequest(GPSToolsActivity activity) {
        activity.requestLocationPermission();
    }

    // An interstitial is shown on every third tool opened, when one is loaded
    @Override
    public void onClick(View view) {
        // Every tool case follows one pattern: store the label, increment the shared counter, then
        // pick a route. With the counter at 3, a tap makes it 4; since 4 % 3 == 1, a loaded
        // interstitial plays and the tool opens only when it closes. At 5 or 6 the remainder is 2
        // or 0, and the tool opens at once.
        switch (view.getId()) {
            case R.id.iv_gpstools_altimeter:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_altimeter );
                // The counter is a static field in HomeActivity, so its value carries across
                // screens and is not reset when this activity is recreated.
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    Intent intent = new Intent( this , AltimeterActivity.class );
                    startActivity( intent );
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    Intent intent = new Intent( this , AltimeterActivity.class );
                    startActivity( intent );
                    return;
                } else {
                    // Navigation waits for onAdClosed, so the tool screen appears only after the
                    // user dismisses the interstitial.
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , AltimeterActivity.class ) );
                        }
                    } );
                    return;
                }

            case R.id.iv_gpstools_gps_satellites:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_gps_satelites );
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    Intent intent = new Intent( this , Sateelites.class );
                    startActivity( intent );
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    Intent intent = new Intent( this , Sateelites.class );
                    startActivity( intent );
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , Sateelites.class ) );
                        }
                    } );
                    return;
                }

            case R.id.iv_gpstools_level_meter:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_levelmeter );
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    Intent intent = new Intent( this , LevelMeterActivity.class );
                    startActivity( intent );
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    Intent intent = new Intent( this , LevelMeterActivity.class );
                    startActivity( intent );
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , LevelMeterActivity.class ) );
                        }
                    } );
                    return;
                }

            case R.id.iv_gpstools_sensors:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_sensors );
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    Intent intent = new Intent( this , SensorActivity.class );
                    startActivity( intent );
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    Intent intent = new Intent( this , SensorActivity.class );
                    startActivity( intent );
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , SensorActivity.class ) );
                        }
                    } );
                    return;
                }

            case R.id.iv_gpstools_speedo_meter:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_speedometer );
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    Intent intent = new Intent( this , Activity_SpeedoMeter.class );
                    startActivity( intent );
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    Intent intent = new Intent( this , Activity_SpeedoMeter.class );
                    startActivity( intent );
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , Activity_SpeedoMeter.class ) );
                        }
                    } );
                    return;
                }

            // UV index starts no screen here. All three routes end in requestLocationPermission,
            // and onGranted opens UVIndexActivity only after its GPS and network checks pass.
            case R.id.iv_gpstools_uvindex:
                selectedTool = getResources().getString( R.string.gpstoolsactivtiy_uvindex );
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 != 1) {
                    requestLocationPermission();
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    requestLocationPermission();
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            // Goes through the static wrapper because this code runs inside an
                            // anonymous AdClosedListener.
                            GPSToolsActivity.runLocationPermissionRequest( GPSToolsActivity.this );
                        }
                    } );
                    return;
                }

            // Area calculator and compass are matched in a nested switch under default. Any other
            // view id returns without touching the counter or selectedTool.
            default:
                switch (view.getId()) {
                    case R.id.iv_mapsfeatures_area_calulator:
                        selectedTool = getResources().getString( R.string.mapfeatures_area_calculator );
                        HomeActivity.clickCount++;
                        if (HomeActivity.clickCount % 3 != 1) {
                            Intent intent = new Intent( this , AreaMeasureMapActivity.class );
                            startActivity( intent );
                            return;
                        } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                            Intent intent = new Intent( this , AreaMeasureMapActivity.class );
                            startActivity( intent );
                            return;
                        } else {
                            InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , AreaMeasureMapActivity.class ) );
                                }
                            } );
                            return;
                        }

                    case R.id.iv_mapsfeatures_compass:
                        selectedTool = getResources().getString( R.string.mapfeatures_compass );
                        HomeActivity.clickCount++;
                        if (HomeActivity.clickCount % 3 != 1) {
                            Intent intent = new Intent( this , Compass.class );
                            startActivity( intent );
                            return;
                        } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                            Intent intent = new Intent( this , Compass.class );
                            startActivity( intent );
                            return;
                        } else {
                            InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                                @Override
                                public void onAdClosed() {
                                    GPSToolsActivity.this.startActivity( new Intent( GPSToolsActivity.this , Compass.class ) );
                                }
                            } );
                            return;
                        }

                    default:
                        // Every path of this inner switch returns, so control never falls from
                        // default into the weather case below, even though that case is written
                        // after default.
                        return;
                }

            // Weather, like the UV index, does not open its screen directly; it asks for location
            // permission, and onGranted opens the weather screen.
            case R.id.weather:
                // The counter is incremented before selectedTool is set, the reverse of the other
                // cases. Both happen before any request, so onGranted still sees the weather
                // label.
                HomeActivity.clickCount++;
                this.selectedTool = getResources().getString( R.string.mainscreen_weather );
                if (HomeActivity.clickCount % 3 != 1) {
                    requestLocationPermission();
                    return;
                } else if (!InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    requestLocationPermission();
                    return;
                } else {
                    InterstitialAdManager.getInstance().showAd( new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            GPSToolsActivity.runLocationPermissionRequest( GPSToolsActivity.this );
                        }
                    } );
                    return;
                }

        }

    }

    /**
     * Asks permissionRequester for fine location under request code 0. The system's answer comes
     * back through onRequestPermissionsResult, which passes it to this same helper along with that
     * code.
     */
    public final void requestLocationPermission() {
        this.permissionRequester.requestPermissions( this , 0 , new PermissionHelper.PermissionCallback() {

            @Override
            public void onDenied() {
                // The message joins app_name and the permission explanation with a space. OK asks
                // again through the static wrapper and Cancel only closes. Because the dialog is
                // not cancelable, the user must choose one of the two buttons, and repeated
                // denials lead back to this prompt.
                AlertDialog.Builder builder = new AlertDialog.Builder( GPSToolsActivity.this.context );
                builder.setTitle( GPSToolsActivity.this.getResources().getString( R.string.app_name ) );
                builder.setMessage( GPSToolsActivity.this.getResources().getString( R.string.app_name ) + " " + GPSToolsActivity.this.getResources().getString( R.string.compass_require_loca_permission ) );
                builder.setPositiveButton( GPSToolsActivity.this.getResources().getString( R.string.compass_ok ) , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        GPSToolsActivity.runLocationPermissionRequest( GPSToolsActivity.this );
                        dialogInterface.dismiss();
                    }
                } );
                builder.setNegativeButton( GPSToolsActivity.this.getResources().getString( R.string.compass_cancel ) , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                } );
                builder.setCancelable( false );
                builder.create().show();
            }


            @Override
            public void onGranted() {
                Intent intent;
                // Each branch compares selectedTool with the same string resource that onClick
                // stored, so renaming a label keeps both sides in step. Altimeter and speedometer
                // use exact equals; the other branches ignore case. If nothing matches, no screen
                // opens.
                if (GPSToolsActivity.this.selectedTool.equals( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_altimeter ) )) {
                    // GPS is checked before the network, so with both off the user sees the GPS
                    // dialog and not the no-internet message.
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    // Only this branch and the UV index branch also require a network connection;
                    // the other tools need GPS alone.
                    if (!NetworkUtils.isNetworkAvailable( GPSToolsActivity.this.context )) {
                        NetworkUtils.showMessage( GPSToolsActivity.this.context , GPSToolsActivity.this.getResources().getString( R.string.no_internet ) );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , AltimeterActivity.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.mapfeatures_area_calculator ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , AreaMeasureMapActivity.class );
                } else if (GPSToolsActivity.this.selectedTool.equals( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_speedometer ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , Activity_SpeedoMeter.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_gps_satelites ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , Sateelites.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_sensors ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , SensorActivity.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.mainscreen_weather ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , CurrentWeatherActivity.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_levelmeter ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , LevelMeterActivity.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.mapfeatures_compass ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , Compass.class );
                } else if (GPSToolsActivity.this.selectedTool.equalsIgnoreCase( GPSToolsActivity.this.getResources().getString( R.string.gpstoolsactivtiy_uvindex ) )) {
                    if (!NetworkUtils.isGpsEnabled( GPSToolsActivity.this.context )) {
                        GPSToolsActivity.showGpsDisabledDialog( GPSToolsActivity.this );
                        return;
                    }
                    if (!NetworkUtils.isNetworkAvailable( GPSToolsActivity.this.context )) {
                        NetworkUtils.showMessage( GPSToolsActivity.this.context , GPSToolsActivity.this.getResources().getString( R.string.no_internet ) );
                        return;
                    }
                    intent = new Intent( GPSToolsActivity.this , UVIndexActivity.class );
                } else {
                    return;
                }
                // Reached only after a branch has assigned intent and passed its checks; every
                // failed check returns earlier.
                GPSToolsActivity.this.startActivity( intent );
            }
        } , Manifest.permission.ACCESS_FINE_LOCATION );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult( requestCode , permissions , grantResults );
        // Forwarding the result after super keeps the helper that made the request informed. It is
        // the only route shown here by which the callbacks given in requestLocationPermission can
        // be reached.
        this.permissionRequester.handlePermissionResult( requestCode , permissions , grantResults );
    }

    /**
     * Static and takes the activity, so anonymous callbacks can call it too. The message is the
     * label from selectedTool followed by the no_gps text.
     */
    public static void showGpsDisabledDialog(GPSToolsActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder( activity.context );
        // The positive button goes to OpenLocationSettingsListener and the negative button to
        // CancelDialogListener, both given the activity. The setCancelable(false) in this chain is
        // applied at create, so back presses and outside taps cannot dismiss the dialog.
        builder.setMessage( activity.selectedTool + " " + activity.getResources().getString( R.string.no_gps ) ).setCancelable( false ).setPositiveButton( activity.getResources().getString( R.string.enable_gps ) , new OpenLocationSettingsListener( activity ) );
        builder.setNegativeButton( activity.getResources().getString( R.string.compass_cancel ) , new CancelDialogListener( activity ) );
        AlertDialog dialog = builder.create();
        // Builder changes made after create do not reach a dialog that already exists; it keeps
        // the settings taken from the chain above.
        builder.setCancelable( false );
        dialog.show();
    }
}
