/*
 * Builds the home screen: four feature cards, rate, share and more-apps buttons, three
 * promoted-app icons, and an exit dialog shown on back press. onCreate starts the interstitial
 * manager, loads native ads, and starts AppListTask when a network is connected. That task fills
 * the static appList in the background, and onPostExecute loads the three icon images from it. The
 * card clicks share the static clickCount, so on most cards an interstitial is offered only on
 * every third click. The static populate and load helpers take the activity as a parameter so the
 * ad listener classes can call back into it.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.AdUtils;
import c.d.c.j;
import c.d.c.o.c_2;
import app.network.NetworkUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.picasso.Picasso;

import app.ads2.InterstitialAdManager;
import app.ads2.AdClosedListener;
import app.ads.HomeFbAdListener;
import app.compass2.PermissionHelper;
import app.ads.ExitDialogAdListener;
import app.ads.HomeAdListener;
import app.ads.HomeVideoCallbacks;
import app.ads.HomeNativeAdListener;
import app.ads.HomeFallbackAdListener;
import app.ads.HomeVideoEndCallbacks;
import app.ads.HomeLocationPermissionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.MainScreens.GPSToolsActivity;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MainScreen;
import maps.GPS.offlinemaps.FreeGPS.MainScreens.MapFeaturesActivity;
import maps.gps.offlinemaps.navigation.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {

    /**
     * Lookup keys for appList entries; they equal the literal keys doInBackground writes, so
     * clicks and image loads find the values stored there.
     */
    public static String PACKAGE_KEY = "apppackage";
    public static String IMAGE_KEY = "appimage";


    public JSONArray appsArray = null;
    /**
     * Written by the background task and read on the UI thread; volatile makes the new list
     * visible once assigned. It stays null until a fetch finishes, and the icon handlers catch the
     * resulting exception, so an early click does nothing.
     */
    public static volatile ArrayList<HashMap<String, String>> appList;
    public JSONObject appJson = null;


    public Dialog exitDialog;
    /**
     * Static, so the count is shared by the travel, maps and traffic cards and outlives this
     * activity instance.
     */
    public static int clickCount = 0;

    public CardView gpsToolsCard;
    public CardView mapsCard;
    public CardView travelToolsCard;
    public CardView trafficCard;
    public ImageView appIcon1, appIcon2, appIcon3, rateButton, shareButton, moreAppsButton;

    public LinearLayout adContainer;
    public NativeAdLayout nativeAdLayout;
    public NativeAd nativeAd;

    public String trafficTitle;

    public boolean isOnline = false;

    public Context context = this;


    AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .addTestDevice("DF7BF68EE95F56CCDCC79C8AB514E9EE")
            .build();

    public final PermissionHelper permissionHelper = new PermissionHelper();
    public Context activityContext = this;
    public Intent marketIntent;
    public int selectedPosition = 0;

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_constraint_two);

        // The manager is set up before any listener below calls showAd.
        InterstitialAdManager.getInstance().init(this);

        // With no connected network, appList is never filled and the icons keep their layout
        // images.
        isOnline = isNetworkConnected();
        if (isOnline) {
            new AppListTask(getApplicationContext()).execute();
        }

        LayoutInflater layoutInflater = LayoutInflater.from(HomeActivity.this);
        View alertLayout = layoutInflater.inflate(R.layout.toast_custom_layout, null);
        // Built once and reused: onBackPressed shows it and onDestroy dismisses it.
        exitDialog = new Dialog(this, R.style.Theme_Dialog);
        exitDialog.setContentView(alertLayout);
        Button yesButton = exitDialog.findViewById(R.id.yes);
        Button noButton = exitDialog.findViewById(R.id.no);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();

                // Clears the FRAGMENTPOSITION preferences before leaving.
                getSharedPreferences("FRAGMENTPOSITION", MODE_PRIVATE).edit().clear().apply();
                selectedPosition = 1000;

                if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                    InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(new Intent(getApplicationContext(), MoreApps.class));
                        }
                    });
                } else {
                    startActivity(new Intent(getApplicationContext(), MainScreen.class));
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        // A native ad is loaded for the exit dialog; ExitDialogAdListener receives it together
        // with the dialog.
        AdLoader.Builder exitAdLoaderBuilder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        exitAdLoaderBuilder.forUnifiedNativeAd(new ExitDialogAdListener(this, exitDialog));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        exitAdLoaderBuilder.withNativeAdOptions(adOptions);
        AdLoader exitAdLoader = exitAdLoaderBuilder.withAdListener(new HomeAdListener(this)).build();
        exitAdLoader.loadAd(new AdRequest.Builder().build());

        // Kept in a field so onDestroy can release it.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new HomeFbAdListener(this));
        // Initiate a request to load an ad.
        nativeAd.loadAd();


        gpsToolsCard = findViewById(R.id.iv_mainscreen_gpstools);
        travelToolsCard = findViewById(R.id.traveltools);
        mapsCard = findViewById(R.id.iv_mainscreen_maps);
        trafficCard = findViewById(R.id.iv_mainscreen_traffic);
        appIcon1 = findViewById(R.id.app1_id);
        appIcon2 = findViewById(R.id.app2_id);
        appIcon3 = findViewById(R.id.app3_id);
        rateButton = findViewById(R.id.imageView1);
        shareButton = findViewById(R.id.imageView3);
        moreAppsButton = findViewById(R.id.m);

        gpsToolsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other cards, this one offers the interstitial on every click. When
                // the ad is shown, the next screen starts only after it closes.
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

            }
        });
        travelToolsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-increment runs before the test, so clicks 1, 4, 7 and so on give 1
                // modulo 3 and offer the ad. From 0 the first click makes the count 1 and may show
                // the ad, while clicks 2 and 3 open the screen directly.
                if (++clickCount % 3 == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getApplicationContext(), Traveltools.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), Traveltools.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), Traveltools.class));
                }

            }
        });
        mapsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++clickCount % 3 == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), MapFeaturesActivity.class));
                }

            }
        });
        trafficCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is incremented first, then tested by the same every-third-click rule
                // as the other cards.
                clickCount++;
                // Set before the permission request, so the title is ready for any code that reads
                // it after permission is handled.
                trafficTitle = getResources().getString(R.string.mainscreen_traffic_alerts);
                if (clickCount % 3 == 1) {
                    if (InterstitialAdManager.getInstance().interstitialAd.isLoaded()) {
                        InterstitialAdManager.getInstance().showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                requestLocationPermission(HomeActivity.this);
                            }
                        });
                    } else {
                        requestLocationPermission(HomeActivity.this);
                    }
                } else {
                    requestLocationPermission(HomeActivity.this);
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store web page for this app's own package name.
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getPackageName()));
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/*");
                intent.putExtra(Intent.EXTRA_TITLE, "Free GPS - Maps, Navigation, Tools & Explore");
                // The shared text is the install-now string resource, the app title and a store
                // link built from this package name.
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.settins_install_now) + "\n\nFree GPS - Maps, Navigation, Tools & Explore" + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(intent, "share"));

            }
        });
        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
                marketLaunch.setData(Uri.parse("market://search?q=pub:Sample+Studio"));
                startActivity(marketLaunch);
            }
        });

        appIcon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the first promoted app in the store. If appList is null or empty, the
                    // exception is caught and printed, and nothing opens.
                    Uri uri = Uri.parse(String.format("market://details?id=%1$s", appList.get(0).get(PACKAGE_KEY)));
                    marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        appIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Second promoted app; it fails quietly like the first when the list has fewer
                    // than two entries.
                    Uri uri = Uri.parse(String.format("market://details?id=%1$s", appList.get(1).get(PACKAGE_KEY)));
                    marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        appIcon3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Third promoted app; it fails quietly when the list has fewer than three
                    // entries.
                    Uri uri = Uri.parse(String.format("market://details?id=%1$s", appList.get(2).get(PACKAGE_KEY)));
                    marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * the info array is null, or when no network is connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Binds a native ad to adView. With video, the media view is used and the image is hidden.
     * Otherwise the first image from AdUtils, if any, is shown. A null icon collapses its view
     * (GONE), while null price, store, rating or advertiser only hide theirs (INVISIBLE), keeping
     * the layout size.
     */
    public static void populateVideoAdView(HomeActivity activity, UnifiedNativeAd nativeAd,
                                           UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // Video callbacks are attached before the video check, so they are in place whether or not
        // the ad has video.
        vc.setVideoLifecycleCallbacks(new HomeVideoCallbacks(activity));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // On the non-video path, the first image from the list AdUtils returns is drawn. An
            // empty or null list leaves the image view as AdUtils set it.
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
            }
        }

        // Set other ad assets.
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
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

        // Tells the Google Mobile Ads SDK that the native ad view is populated.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Loads a native ad for this screen. HomeNativeAdListener receives a loaded ad, and
     * HomeFallbackAdListener receives the loader's ad events. The request is made through
     * AdUtils.loadAd.
     */
    public static void loadNativeAd(HomeActivity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new HomeNativeAdListener(activity));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        AdUtils.loadAd(builder.withAdListener(new HomeFallbackAdListener(activity)).build());
    }

    /**
     * Fetches the promoted-app list off the UI thread, then loads the icon images back on the UI
     * thread.
     */
    public class AppListTask extends AsyncTask<Void, Void, Void> {

        public AppListTask(Context context) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {
            // A new list is filled and assigned once the fetch ends, so a failed fetch leaves an
            // empty or partial list rather than the old one, and no click reads it half filled.
            ArrayList<HashMap<String, String>> apps = new ArrayList<>();
            try {


                // The URL comes from the apps.front.url system property, with a built-in default.
                // If the fetch throws or returns null, the outer catch ends the work and appList
                // becomes the empty list.
                appJson = NetworkUtils.getJsonFromUrl(System.getProperty("apps.front.url", "https://apps.example/raw/gpsfront"));
                try {
                    appsArray = appJson.getJSONArray("Apps");
                    Log.d("String", appsArray.toString());

                    // Exactly the first three array entries are read. If the array has fewer,
                    // getJSONObject throws JSONException, and only the entries added before that
                    // point remain.
                    for (int i = 0; i < 3; i++) {
                        HashMap<String, String> menuItem = new HashMap<>();
                        appJson = appsArray.getJSONObject(i);
                        menuItem.put("appname", appJson.getString("appname"));
                        menuItem.put("apppackage", appJson.getString("apppackage"));
                        menuItem.put("appimage", appJson.getString("appimage"));

                        // Compares package names ignoring case. For example, if entry 1 is this
                        // app, its package and image are replaced by entry 3's, while its appname
                        // stays the same.
                        if (appJson.getString("apppackage").toString().equalsIgnoreCase(getPackageName().toString())) {
                            // This app lists itself, so the fourth entry is shown instead.
                            menuItem.put(PACKAGE_KEY, appsArray.getJSONObject(3).getString("apppackage"));
                            // If the array has only three entries, getJSONObject(3) throws here.
                            // The current entry is not added, and the loop ends.
                            menuItem.put(IMAGE_KEY, appsArray.getJSONObject(3).getString("appimage"));
                            Log.d("Woked", "Worked");
                        }
                        apps.add(menuItem);
                    }

                } catch (JSONException e) {
                    Log.e("Error", e.getMessage());
                    e.printStackTrace();
                }
            } catch (Exception e) {

            }
            // Assigned after the loop on every path, including failures, so readers see either the
            // old list or the finished new one.
            appList = apps;


            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            try {
                // The network is checked again because it may have dropped during the fetch; when
                // it is offline, no images are requested.
                if (isNetworkConnected()) {
                    try {
                        Log.d("String Path", appList.get(0).toString());
                        // Each icon loads in order inside one try. With only two entries, icons 1
                        // and 2 load and get(2) throws, so icon 3 keeps its layout image.
                        Picasso.with(HomeActivity.this).load(appList.get(0).get(IMAGE_KEY).toString()).into(appIcon1, null);
                        Picasso.with(HomeActivity.this).load(appList.get(1).get(IMAGE_KEY).toString()).into(appIcon2, null);
                        Picasso.with(HomeActivity.this).load(appList.get(2).get(IMAGE_KEY).toString()).into(appIcon3, null);
                    } catch (Exception e) {

                    }
                }
                Log.d("App State ", "Chaning");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Like populateVideoAdView, but it hides body and call-to-action when absent. The
     * call-to-action view must be a Button here.
     */
    public static void populateAdView(HomeActivity activity, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();

        // This variant uses HomeVideoEndCallbacks instead of HomeVideoCallbacks.
        vc.setVideoLifecycleCallbacks(new HomeVideoEndCallbacks(activity));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
            }
        }

        // Set other ad assets.
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            // Made VISIBLE explicitly because an earlier ad with no body may have left the same
            // view INVISIBLE.
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            // Restored to VISIBLE for the same reason as the body view.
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

        // Tells the Google Mobile Ads SDK that the native ad view is populated.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onPause() {
        super.onPause();
        j sdk = j.b();
        c_2.a_2 tag = c_2.a_2.API;
        try {
            // Each call is wrapped in a Throwable catch that passes the failure to sdk.h, so
            // onPause always completes after super.onPause.
            sdk.h.a(tag, "onPause()", 1);
            if (sdk.d != null) {
                sdk.d.b(this);
            }
            if (sdk.e != null) {
                sdk.e.b(this);
            }
            if (sdk.g != null) {
                sdk.g.b(this);
            }
        } catch (Throwable t) {
            sdk.h.b(tag, "onPause()", t);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        j sdk = j.b();
        c_2.a_2 tag = c_2.a_2.API;
        try {
            // Runs inside the same Throwable catch as onPause, so a failure here never escapes
            // onResume.
            sdk.r = this;
            sdk.h.a(tag, "onResume()", 1);
            if (sdk.d != null) {
                sdk.d.c(this);
            }
            if (sdk.e != null) {
                sdk.e.c(this);
            }
            if (sdk.g != null) {
                sdk.g.c(this);
            }
        } catch (Throwable t) {
            sdk.h.b(tag, "onResume()", t);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the native ad loaded in onCreate. Dismissing the dialog prevents a window leak
        // if it is still showing when the activity is destroyed.
        nativeAd.destroy();
        exitDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; the user leaves through the exit dialog's
        // Yes button.
        exitDialog.show();
    }

    /**
     * Asks for fine location with request code 0. The result reaches
     * HomeLocationPermissionCallback through permissionHelper, which gets it via
     * onRequestPermissionsResult.
     */
    public static void requestLocationPermission(HomeActivity activity) {
        activity.permissionHelper.requestPermissions(
                activity,
                0,
                new HomeLocationPermissionCallback(activity),
                Manifest.permission.ACCESS_FINE_LOCATION
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Without this forwarding, permissionHelper never receives the result and the callback
        // given in requestLocationPermission is not reached from here.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

}
