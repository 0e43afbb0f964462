/*
 * Serves as a menu of four cards that open map features, GPS tools, traffic alerts or weather,
 * while loading a banner, a Facebook native ad and interstitials. Card clicks share a static
 * counter on HomeActivity, so only some clicks try to show an interstitial before navigating.
 * Traffic and weather first store the chosen feature name in selectedFeature, then go through a
 * fine-location permission request whose result comes back through onRequestPermissionsResult to
 * permissionHelper; once it is granted, GPS and network are checked before the activity opens.
 * Static helpers take the screen as a parameter, so listener classes can call back into it,
 * including filling and loading a Google unified native ad.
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

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AdUtils;
import app.network.NetworkUtils;

import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;

import app.compass2.PermissionHelper;

import app.ads3.MainScreenAdListener;
import app.ads3.MainScreenAdLoadedListener;
import app.ads3.MainScreenCancelListener;
import app.ads3.MainScreenFacebookAdListener;
import app.ads3.MainScreenSettingsListener;
import app.ads3.MainScreenVideoListener;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.GPS.offlinemaps.FreeGPS.Navigation.TrafficAlerts;
import maps.GPS.offlinemaps.FreeGPS.Weather.CurrentWeatherActivity;
import maps.gps.offlinemaps.navigation.R;

/**
 * Receives all four card clicks itself; onClick tells them apart by view id.
 */
public class MainScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for dialogs and NetworkUtils
     * checks, including those made inside anonymous callbacks.
     */
    public Context context;
    public LinearLayout nativeAdContainer;
    /**
     * Holds the localized string of the last traffic or weather card clicked; onGranted and
     * showGpsDisabledDialog read it, so it must be set before checkLocationPermissionAndOpen runs.
     */
    public String selectedFeature;
    public AdView bannerAd;
    public NativeAdLayout nativeAdLayout;
    public NativeAd nativeAd;
    /**
     * One helper serves every permission request made here, because onRequestPermissionsResult
     * hands results to this same instance.
     */
    public final PermissionHelper permissionHelper = new PermissionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_update_constraint);
        context = this;

        AudienceNetworkAds.initialize(this);
        // Both ad SDKs are initialized before any ad is requested below.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequestForBanner = AdUtils.buildAdRequest();
        bannerAd.loadAd(adRequestForBanner);
        // The banner's listener is attached after loadAd is called.
        bannerAd.setAdListener(new MainScreenAdListener(this));

        CardView mapsCardview = findViewById(R.id.iv_mainscreen_maps);
        CardView gpsToolsCardview = findViewById(R.id.iv_mainscreen_gpstools);
        CardView trafficCardview = findViewById(R.id.iv_mainscreen_traffic);
        CardView weatherCardview = findViewById(R.id.iv_mainscreen_weather);
        mapsCardview.setOnClickListener(this);
        gpsToolsCardview.setOnClickListener(this);
        trafficCardview.setOnClickListener(this);
        weatherCardview.setOnClickListener(this);
        // The shared interstitial manager is initialized here, so the interstitialAd that onClick
        // checks with isLoaded is expected to exist after onCreate.
        InterstitialAdManager.getInstance().init(getApplicationContext());
        nativeAd = new NativeAd(this, "000000000000000_000000000000000");
        nativeAd.setAdListener(new MainScreenFacebookAdListener(this));
        // The native ad loads asynchronously; its outcome goes to MainScreenFacebookAdListener.
        nativeAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // Releases both ads created in onCreate before the activity is torn down.
        bannerAd.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: HomeActivity is started explicitly and this screen
        // is finished, so back never returns to an earlier activity on the stack.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_mainscreen_maps:

                // Pre-increments the counter shared with HomeActivity; for example, a count of 0
                // becomes 1 and 1 % 3 == 1, so an ad is offered, the next two clicks (2 and 3)
                // skip it, and click 4 offers one again.
                if ((++HomeActivity.clickCount % 3) == 1) {
                    // An ad is shown only if one is already loaded; otherwise navigation happens
                    // at once, but the click still counts toward the cycle.
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {

                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                // Navigation is delayed until the interstitial closes, so the ad
                                // is never covered by the new activity.
                                startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                }
                break;

            case R.id.iv_mainscreen_gpstools:

                // Uses the same shared counter and one-in-three rule as the maps card.
                if ((++HomeActivity.clickCount % 3) == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
                    }

                } else {
                    startActivity(new Intent(getApplicationContext(), GPSToolsActivity.class));
                }
                break;

            case R.id.iv_mainscreen_traffic:

                // The counter is incremented before the feature name is stored, and the name is
                // set before any ad is shown, so the close callback sees the right feature.
                HomeActivity.clickCount++;
                selectedFeature = getResources().getString(R.string.mainscreen_traffic_alerts);
                if (HomeActivity.clickCount % 3 == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                // The anonymous listener reaches the permission flow through the
                                // static recheckLocation wrapper with this activity as its
                                // argument.
                                recheckLocation(MainScreen.this);
                            }
                        });
                    } else {
                        checkLocationPermissionAndOpen();
                    }

                } else {
                    checkLocationPermissionAndOpen();
                }
                break;

            case R.id.iv_mainscreen_weather:

                HomeActivity.clickCount++;
                // Stores the weather name so onGranted picks the weather branch.
                selectedFeature = getResources().getString(R.string.mainscreen_weather);
                if (HomeActivity.clickCount % 3 == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                recheckLocation(MainScreen.this);
                            }
                        });
                    } else {
                        checkLocationPermissionAndOpen();
                    }

                } else {
                    checkLocationPermissionAndOpen();
                }
                break;

            default:

                break;
        }
    }

    public static void recheckLocation(MainScreen screen) {
        // Restarts the whole permission flow; the ad-close callback and the retry button in the
        // denial dialog both use it.
        screen.checkLocationPermissionAndOpen();
    }

    public final void checkLocationPermissionAndOpen() {
        // Asks for ACCESS_FINE_LOCATION with request code 0; which callback method runs depends on
        // the result PermissionHelper receives.
        permissionHelper.requestPermissions(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Chooses the target by comparing selectedFeature with the localized strings:
                // traffic uses an exact match, weather a case-insensitive one, and any other value
                // does nothing.
                if (selectedFeature.equals(getResources().getString(R.string.mainscreen_traffic_alerts))) {
                    // GPS is checked before the network, so with both off the user sees the GPS
                    // dialog, not the no-internet message.
                    if (NetworkUtils.isGpsEnabled(context)) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            startActivity(new Intent(MainScreen.this, TrafficAlerts.class));
                        } else {
                            NetworkUtils.showMessage(context, getResources().getString(R.string.no_internet));
                        }
                    } else {
                        // The dialog's message starts with selectedFeature, so it names the
                        // feature that was blocked.
                        showGpsDisabledDialog(MainScreen.this);
                    }

                } else if (selectedFeature.equalsIgnoreCase(getResources().getString(R.string.mainscreen_weather))) {
                    if (NetworkUtils.isGpsEnabled(context)) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            startActivity(new Intent(MainScreen.this, CurrentWeatherActivity.class));
                        } else {
                            NetworkUtils.showMessage(context, getResources().getString(R.string.no_internet));
                        }
                    } else {
                        showGpsDisabledDialog(MainScreen.this);
                    }
                }
            }

            @Override
            public void onDenied() {
                // On denial, a dialog explains that location is required; OK asks again and Cancel
                // just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                String title = getResources().getString(R.string.app_name);
                builder.setTitle(title);
                String message = getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.compass_require_loca_permission);
                builder.setMessage(message);
                builder.setPositiveButton(getResources().getString(R.string.compass_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The new request is made before the dialog is dismissed.
                        recheckLocation(MainScreen.this);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.compass_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be closed by back or by touching outside, so one of the two
                // buttons must be chosen.
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                dialog.show();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static void showGpsDisabledDialog(MainScreen screen) {
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.context);
        // The message is the feature name, a space, then the no-GPS text.
        String message = screen.selectedFeature + " " + screen.getResources().getString(R.string.no_gps);
        builder.setMessage(message);
        // Cancelable is set before create, so the shown dialog can only be closed by its buttons;
        // what they do is defined in MainScreenSettingsListener and MainScreenCancelListener.
        builder.setCancelable(false);
        builder.setPositiveButton(screen.getResources().getString(R.string.enable_gps), new MainScreenSettingsListener(screen));
        builder.setNegativeButton(screen.getResources().getString(R.string.compass_cancel), new MainScreenCancelListener(screen));
        Dialog dialog = builder.create();
        dialog.show();
        builder.setCancelable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to permissionHelper, the helper that made the request in
        // checkLocationPermissionAndOpen.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    // Populates a {@link UnifiedNativeAdView} object with data from a given
    // {@link UnifiedNativeAd}.
    public static void populateUnifiedNativeAdView(MainScreen screen, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController vc = nativeAd.getVideoController();

        // Video lifecycle events for this ad go to MainScreenVideoListener with this screen.
        vc.setVideoLifecycleCallbacks(new MainScreenVideoListener(screen));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // With video, the MediaView shows the ad and the static image view is removed from layout;
        // without video, the first image from the list returned by AdUtils.setImageView is shown
        // instead, if there is one.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List imageList = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);

            if ((imageList != null) && (imageList.size() > 0)) {

                // Show the image.
                mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) imageList.get(0)).getDrawable());
            }
        }

        // Passes the headline, body, call-to-action and icon view ids to AdUtils; the getters used
        // below are then expected to return these views.
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);

        // The headline is guaranteed to be in every UnifiedNativeAd.

        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE, which keeps their space in the layout, while a
            // missing icon below uses GONE and collapses its space.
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
            // With an icon, display is delegated to AdUtils with the icon view and VISIBLE.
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
            // The star rating is given as a RatingBar, so the view at ad_stars must be one.
            AdUtils.showStarRating(nativeAd, (RatingBar) adView.getStarRatingView(), adView, View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            AdUtils.showAdvertiser(nativeAd, (TextView) adView.getAdvertiserView(), adView, View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Builds a loader for one unified native ad, with default video options, using the screen as
     * Context.
     */
    public static void loadUnifiedNativeAd(MainScreen screen) {

        AdLoader.Builder builder = new AdLoader.Builder(screen, "ca-app-pub-0000000000000000/0000000000");

        // A loaded ad is handed to MainScreenAdLoadedListener, which is given this screen.
        builder.forUnifiedNativeAd(new MainScreenAdLoadedListener(screen));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        // Load failures and other ad events go to MainScreenAdListener, the same listener class
        // the banner uses; the request itself is made by AdUtils.loadAd.
        AdLoader adLoader = builder.withAdListener(new MainScreenAdListener(screen)).build();
        AdUtils.loadAd(adLoader);

    }

}
