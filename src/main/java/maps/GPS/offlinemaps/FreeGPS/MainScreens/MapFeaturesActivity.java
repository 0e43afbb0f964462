/*
 * Hosts a menu of four location features (my location, navigation, street view, GPS alarm) and the
 * ads shown around it. A card tap records the chosen feature's localized name in selectedFeature,
 * may show an interstitial first, and then calls launchSelectedFeature. That method asks for fine
 * location permission and, once it is granted, checks GPS (and network for some features) before
 * starting the matching activity. The GPS and permission dialogs loop back through
 * proceedToFeature, which runs the same launch path again. Banner and native ads are loaded in
 * onCreate and released in onDestroy; the static helpers fill and load an AdMob native ad.
 */
package maps.GPS.offlinemaps.FreeGPS.MainScreens;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.util.AdUtils;
import app.network.NetworkUtils;

import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;

import app.compass2.PermissionHelper;

import app.ads3.MapFeaturesVideoListener;
import app.ads3.MapFeaturesFacebookAdListener;
import app.ads3.MapFeaturesSettingsListener;
import app.ads3.MapFeaturesCancelListener;
import app.ads3.MapFeaturesNativeAdListener;
import app.ads3.MapFeaturesAdListener;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.Compass.Compass;
import maps.GPS.offlinemaps.FreeGPS.GPSAlarm.LocationAlarm;
import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.MyLocation.MyLocation;
import maps.GPS.offlinemaps.FreeGPS.Navigation.Navigation_Main;
import maps.GPS.offlinemaps.FreeGPS.streetview.StreetViewActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Acts as the click listener for all four feature cards, so onClick tells the taps apart by view
 * id.
 */
public class MapFeaturesActivity extends AppCompatActivity implements View.OnClickListener {

    public CardView myLocationCard;
    public CardView navigationCard;
    public CardView streetViewCard;
    public CardView gpsAlarmCard;
    public AdView bannerAdView;
    /**
     * Holds the localized name of the last tapped feature; launchSelectedFeature compares it
     * against string resources to pick the target screen, so it must be set before that method
     * runs.
     */
    public String selectedFeature;
    /**
     * Shared between launchSelectedFeature, which starts the request, and
     * onRequestPermissionsResult, which hands the system's answer back to it.
     */
    public final PermissionHelper permissionHelper = new PermissionHelper();
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdContainer;
    /**
     * Set when the instance is constructed and used as the context for dialogs and for the GPS and
     * network checks.
     */
    public Context context = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_features_constraint);

        // The Audience Network SDK is initialized before the NativeAd below is created and loaded.
        AudienceNetworkAds.initialize(this);
        // Prepares the shared interstitial manager so that onClick can ask whether
        // InterstitialAdManager.interstitialAd is loaded.
        InterstitialAdManager.getInstance().init(this);

        // Initialize UI references and listeners
        myLocationCard = findViewById(R.id.iv_mapsfeatures_my_location);
        navigationCard = findViewById(R.id.iv_mapsfeatures_navigation);
        streetViewCard = findViewById(R.id.iv_mapsfeatures_street_view);
        gpsAlarmCard = findViewById(R.id.iv_mapsfeatures_gps_alarm);
        myLocationCard.setOnClickListener(this);
        navigationCard.setOnClickListener(this);
        streetViewCard.setOnClickListener(this);
        gpsAlarmCard.setOnClickListener(this);

        // Set up banner ad
        bannerAdView = findViewById(R.id.adView);
        AdRequest bannerAdRequest = AdUtils.buildAdRequest();
        bannerAdView.loadAd(bannerAdRequest);
        bannerAdView.setAdListener(new MapFeaturesAdListener(this));

        // The placement id is passed to the NativeAd constructor; the ad's listener is attached
        // before loadAd so that callbacks from the load reach it.
        String fbNativePlacementId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
        nativeAd = new NativeAd(this, fbNativePlacementId);
        nativeAd.setAdListener(new MapFeaturesFacebookAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Both ads are created in onCreate, so both are released here before the superclass tears
        // the activity down.
        bannerAdView.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Fills an AdMob unified native ad view from the ad's assets and then binds the ad to the
     * view. The asset views are looked up by the fixed ids below, so the inflated layout must
     * contain them.
     */
    public static void populateNativeAdView(MapFeaturesActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Video lifecycle events from this ad go to a listener that is bound to the activity.
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new MapFeaturesVideoListener(activity));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // With video content the media view is used and the still image is removed from the
        // layout; otherwise the first image in the list from AdUtils is shown, and nothing is
        // drawn when that list is null or empty.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
            }
        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(nativeAd.getHeadline());
        // Each optional asset below follows the same rule: a null value hides its view, otherwise
        // the view is made visible and filled. INVISIBLE keeps the view's space in the layout,
        // while GONE (used for the icon) removes it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            AdUtils.showIcon(nativeAd, (ImageView) adView.getIconView(), adView, View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showPriceView(adView, View.VISIBLE)).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) AdUtils.showStoreView(adView, View.VISIBLE)).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }
        // Called last, after every asset view has been set up and filled.
        adView.setNativeAd(nativeAd);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the helper, which decides whether the pending request's onGranted
        // or onDenied callback runs.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Back does not return through the activity stack; it opens HomeActivity and finishes this
        // screen.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));

        finish();
    }

    @Override
    public void onClick(View view) {
        // All four cases share one pattern. The click counter lives in HomeActivity as a static
        // field, so taps on other screens that use it also move it. An interstitial is tried only
        // when the count modulo 3 is 1, which means counts 1, 4, 7 and so on; counts 2 and 3
        // launch directly.
        switch (view.getId()) {
            case R.id.iv_mapsfeatures_my_location:
                selectedFeature = getResources().getString(R.string.mapfeatures_my_location);
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 == 1) {
                    // If the ad is not loaded on an ad turn, control falls past this block and the
                    // feature launches at once. When the ad is shown, the inner break leaves the
                    // switch, so the feature launches only from onAdClosed.
                    if (InterstitialAdManager.interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                proceedToFeature(MapFeaturesActivity.this);
                            }
                        });

                        break;
                    }
                }
                launchSelectedFeature();
                break;
            // Same flow as the my-location case, with the navigation feature name.
            case R.id.iv_mapsfeatures_navigation:
                selectedFeature = getResources().getString(R.string.mapfeatures_navigation);
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 == 1) {
                    if (InterstitialAdManager.interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                proceedToFeature(MapFeaturesActivity.this);
                            }
                        });

                        break;
                    }
                }
                launchSelectedFeature();
                break;
            // Same flow as the my-location case, with the street view feature name.
            case R.id.iv_mapsfeatures_street_view:
                selectedFeature = getResources().getString(R.string.mapfeatures_streetview);
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 == 1) {
                    if (InterstitialAdManager.interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                proceedToFeature(MapFeaturesActivity.this);
                            }
                        });

                        break;
                    }
                }
                launchSelectedFeature();
                break;
            // Same flow as the my-location case, with the GPS alarm feature name.
            case R.id.iv_mapsfeatures_gps_alarm:
                selectedFeature = getResources().getString(R.string.mapfeatures_gps_alarm);
                HomeActivity.clickCount++;
                if (HomeActivity.clickCount % 3 == 1) {
                    if (InterstitialAdManager.interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                proceedToFeature(MapFeaturesActivity.this);
                            }
                        });

                        break;
                    }
                }
                launchSelectedFeature();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or an outside tap. Its message is the
     * selected feature's name followed by the no-GPS text; the buttons go to the settings and
     * cancel listener classes, each built with this activity.
     */
    public static void showGpsDisabledDialog(MapFeaturesActivity activity) {
        AlertDialog.Builder gpsDialogBuilder = new AlertDialog.Builder(activity.context);
        gpsDialogBuilder.setMessage(activity.selectedFeature + " " + activity.getResources().getString(R.string.no_gps));
        gpsDialogBuilder.setCancelable(false);
        gpsDialogBuilder.setPositiveButton(activity.getResources().getString(R.string.enable_gps), new MapFeaturesSettingsListener(activity));
        gpsDialogBuilder.setNegativeButton(activity.getResources().getString(R.string.compass_cancel), new MapFeaturesCancelListener(activity));
        Dialog gpsDialog = gpsDialogBuilder.create();
        gpsDialogBuilder.setCancelable(false);

        gpsDialog.show();
    }

    /**
     * Runs every time a feature is opened. It asks for ACCESS_FINE_LOCATION with request code 0,
     * and the actual launch happens only in the helper's onGranted callback.
     */
    public final void launchSelectedFeature() {
        permissionHelper.requestPermissions(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // The feature is identified by comparing selectedFeature with localized strings.
                // The first two branches compare exactly and the rest ignore case. If no branch
                // matches, nothing starts.
                if (selectedFeature.equals(getResources().getString(R.string.mapfeatures_my_location))) {
                    // My location needs only GPS; when GPS is off, the GPS dialog is shown instead
                    // of the screen.
                    if (NetworkUtils.isGpsEnabled(context)) {
                        startActivity(new Intent(MapFeaturesActivity.this, MyLocation.class));
                    } else {
                        showGpsDisabledDialog(MapFeaturesActivity.this);
                    }
                } else if (selectedFeature.equals(getResources().getString(R.string.mapfeatures_navigation))) {
                    if (NetworkUtils.isGpsEnabled(context)) {
                        startActivity(new Intent(MapFeaturesActivity.this, Navigation_Main.class));
                    } else {
                        showGpsDisabledDialog(MapFeaturesActivity.this);
                    }
                } else if (selectedFeature.equalsIgnoreCase(getResources().getString(R.string.mapfeatures_streetview))) {
                    // Street view needs both GPS and a network connection. With GPS on but no
                    // network, a no-internet message is shown; with GPS off, the GPS dialog takes
                    // priority whatever the network state.
                    if (NetworkUtils.isGpsEnabled(context)) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            startActivity(new Intent(MapFeaturesActivity.this, StreetViewActivity.class));
                        } else {
                            NetworkUtils.showMessage(context, getResources().getString(R.string.no_internet));
                        }
                    } else {
                        showGpsDisabledDialog(MapFeaturesActivity.this);
                    }
                } else if (selectedFeature.equalsIgnoreCase(getResources().getString(R.string.mapfeatures_compass))) {
                    // Compass is opened on the same terms as my location: GPS is required but a
                    // network is not.
                    if (NetworkUtils.isGpsEnabled(context)) {
                        startActivity(new Intent(MapFeaturesActivity.this, Compass.class));
                    } else {
                        showGpsDisabledDialog(MapFeaturesActivity.this);
                    }
                } else if (selectedFeature.equalsIgnoreCase(getResources().getString(R.string.mapfeatures_gps_alarm))) {
                    // The GPS alarm has the same GPS-then-network checks as street view.
                    if (NetworkUtils.isGpsEnabled(context)) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            startActivity(new Intent(MapFeaturesActivity.this, LocationAlarm.class));
                        } else {
                            NetworkUtils.showMessage(context, getResources().getString(R.string.no_internet));
                        }
                    } else {
                        showGpsDisabledDialog(MapFeaturesActivity.this);
                    }
                }
            }

            @Override
            public void onDenied() {
                // On denial, a dialog that cannot be dismissed explains that location permission
                // is needed.
                AlertDialog.Builder permissionDialogBuilder = new AlertDialog.Builder(context);
                permissionDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                permissionDialogBuilder.setMessage(getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.compass_require_loca_permission));
                permissionDialogBuilder.setPositiveButton(getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // OK calls proceedToFeature, which runs launchSelectedFeature and
                        // therefore the permission request again for the same selectedFeature;
                        // Cancel only closes the dialog.
                        proceedToFeature(MapFeaturesActivity.this);
                        dialogInterface.dismiss();
                    }
                });
                permissionDialogBuilder.setNegativeButton(getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                permissionDialogBuilder.setCancelable(false);
                permissionDialogBuilder.create().show();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Gives the anonymous ad-close and dialog callbacks one static entry into the launch path,
     * which reads the activity's current selectedFeature.
     */
    public static void proceedToFeature(MapFeaturesActivity activity) {
        activity.launchSelectedFeature();
    }

    /**
     * Builds an AdMob loader that requests a unified native ad with default video options. A
     * successful ad goes to the native ad listener and other ad events go to the ad listener, both
     * bound to the activity; AdUtils then starts the load.
     */
    public static void loadUnifiedNativeAd(MapFeaturesActivity activity) {
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        adLoaderBuilder.forUnifiedNativeAd(new MapFeaturesNativeAdListener(activity));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
        AdLoader nativeAdLoader = adLoaderBuilder.withAdListener(new MapFeaturesAdListener(activity)).build();
        AdUtils.loadAd(nativeAdLoader);
    }
}
