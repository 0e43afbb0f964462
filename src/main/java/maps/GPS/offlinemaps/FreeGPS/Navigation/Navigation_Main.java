/*
 * Hub screen that leads to the navigation screen and the navigation history, showing a banner, a
 * Facebook native ad and, on some taps, an interstitial ad first. Card taps go through onClick,
 * which bumps the click counter kept on HomeActivity and, on counts 1, 4, 7 and so on, shows the
 * singleton interstitial before opening the target screen from its close callback. The static
 * helpers loadNativeAd and populateNativeAdView build and fill an AdMob native ad for this screen
 * through listener classes and AdUtils. Back presses show a rating dialog unless the user has
 * opted out.
 */
package maps.GPS.offlinemaps.FreeGPS.Navigation;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.util.AdUtils;
import app.network.NetworkUtils;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.PreferencesStore;
import app.ads2.AdClosedListener;
import app.ads2.InterstitialAdManager;
import app.navigation.NavigationAdListener;
import app.navigation.NavigationBackKeyListener;
import app.navigation.NavigationDismissListener;
import app.navigation.NavigationNativeAdListener;
import app.navigation.NavigationNativeAdLoadedListener;
import app.navigation.NavigationRateNeverListener;
import app.navigation.NavigationRatingListener;
import app.navigation.NavigationVideoCallback;

import java.util.List;

import maps.GPS.offlinemaps.FreeGPS.HomeActivity;
import maps.gps.offlinemaps.navigation.R;

public class Navigation_Main extends AppCompatActivity implements View.OnClickListener {

    public CardView navigationCard, historyCard;
    public LinearLayout layout;
    public AdView adView;
    public Context context = this;

    // Facebook native ad
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    /**
     * Rebuilt on each back press for as long as the user has not opted out of rating.
     */
    public Dialog ratingDialog;

    @Override
    public void onBackPressed(){
        // A stored "TRUE" under NOT_RATE_APP skips the dialog; a missing key leaves the empty
        // string, so the dialog is shown.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("status_app", Context.MODE_PRIVATE);
        String rateStatus = "";
        if(prefs.contains("NOT_RATE_APP")) {
            rateStatus = prefs.getString("NOT_RATE_APP", null);
        }
        if(rateStatus.equals("TRUE")){
            super.onBackPressed();
        }
        else {
        ratingDialog = new Dialog(Navigation_Main.this, R.style.Theme_Dialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setCancelable(true);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = ratingDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // This resizes the activity's window, not the dialog's.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        wlp.gravity = Gravity.CENTER;
        // Removes the dimming behind the dialog.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);


        PreferencesStore preferencesStore;
        preferencesStore = new PreferencesStore(getApplicationContext());

        // This replaces the earlier setCancelable(true), so touches outside do not close the
        // dialog; its buttons, rating bar and key listener handle closing.
        ratingDialog.setCancelable(false);
        // Include dialog.xml file
        ratingDialog.setContentView(R.layout.dialog_rating_app);


        // if button is clicked, close the custom dialog
        final androidx.appcompat.widget.AppCompatRatingBar ratingBar = ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        final Button rateLaterButton = ratingDialog.findViewById(R.id.button_later);
        final Button rateNeverButton = ratingDialog.findViewById(R.id.button_never);


        rateNeverButton.setOnClickListener(new NavigationRateNeverListener(this,preferencesStore,true));

        rateLaterButton.setOnClickListener(new NavigationDismissListener(this,true));

        ratingBar.setOnRatingBarChangeListener(new NavigationRatingListener(this,preferencesStore));

        ratingDialog.setOnKeyListener(new NavigationBackKeyListener(this,true));

        ratingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation__main_constraint);

        // interstitial ad shown on every third click
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // The shared singleton is initialised with the application context each time this screen
        // is created; onClick later reads its interstitialAd.
        manager.init(getApplicationContext());


        // Facebook native ad - instantiate
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NavigationNativeAdListener(this));
        // Request an ad
        nativeAd.loadAd();

        adView = findViewById(R.id.adView);

        final com.google.android.gms.ads.AdRequest adRequest = AdUtils.buildAdRequest();
        adView.loadAd(adRequest);
        adView.setAdListener(new NavigationAdListener(this));

        navigationCard = findViewById(R.id.iv_main_navigation);
        historyCard = findViewById(R.id.iv_main_nav_history);

        // Both cards go to onClick, which tells them apart by view id.
        navigationCard.setOnClickListener(this);
        historyCard.setOnClickListener(this);


    }

    @Override
    public void onDestroy() {
        // Both ads are destroyed before super.onDestroy.
        adView.destroy();
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_navigation:

                // interstitial ad on every third click
                if (++HomeActivity.clickCount % 3 == 1) {
                    InterstitialAdManager manager = InterstitialAdManager.getInstance();
                    // If no interstitial is loaded yet, the tap goes straight to the target screen
                    // rather than waiting for an ad.
                    if (manager.interstitialAd.isLoaded()) {
                        // The navigation screen opens only after the ad is closed, and even then
                        // only when a network is available.
                        manager.showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                // only go to Navigation screen if Internet is available
                                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                                    startActivity(new Intent(getApplicationContext(), NavigationActivity.class));
                                } else {
                                    // When offline, a message naming the navigation feature is
                                    // shown and the screen is not opened.
                                    NetworkUtils.showMessage(context,getResources().getString(R.string.main_navigation)+" "+getResources().getString(R.string.no_internet));
                                }
                            }
                        });

                    } else {
                        // only go to Navigation screen if Internet is available
                        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            startActivity(new Intent(getApplicationContext(), NavigationActivity.class));
                        } else {
                            NetworkUtils.showMessage(context,getResources().getString(R.string.main_navigation)+" "+getResources().getString(R.string.no_internet));
                        }
                    }
                } else {
                    // only go to Navigation screen if Internet is available
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        startActivity(new Intent(getApplicationContext(), NavigationActivity.class));
                    } else {
                        NetworkUtils.showMessage(context,getResources().getString(R.string.main_navigation)+" "+getResources().getString(R.string.no_internet));
                    }
                }
                break;

            case R.id.iv_main_nav_history:
                // interstitial ad on every third click
                if (++HomeActivity.clickCount % 3 == 1) {
                    InterstitialAdManager manager = InterstitialAdManager.getInstance();
                    if (manager.interstitialAd.isLoaded()) {
                        manager.showAd(new AdClosedListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(getApplicationContext(), NavigationHistoryActivity.class));
                            }
                        });

                    } else {
                        startActivity(new Intent(getApplicationContext(), NavigationHistoryActivity.class));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), NavigationHistoryActivity.class));
                }
            default:
                break;
        }
    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param main      the activity showing the ad
     * @param nativeAd  the object containing the ad's assets
     * @param adView    the view to be populated
     */
    public static void populateNativeAdView(Navigation_Main main, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Video lifecycle events go to a callback bound to this screen.
        VideoController videoController = nativeAd.getVideoController();

        // Updates the UI to say whether or not this ad has a video asset.
        videoController.setVideoLifecycleCallbacks(new NavigationVideoCallback(main));


        final com.google.android.gms.ads.formats.MediaView mediaView = adView.findViewById(R.id.ad_media);
        final ImageView mainImageView = adView.findViewById(R.id.ad_image);

        List<com.google.android.gms.ads.formats.NativeAd.Image> images;
        // Show the video when there is one, otherwise the first image.
        if (videoController.hasVideoContent()) {
            // With video, the MediaView shows it and the still image view is removed from the
            // layout.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video, AdUtils.setImageView returns the ad's images, and the first one, if
            // any, is drawn in the main image view.
            images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);

            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }

        }

        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);

        // The view returned by AdUtils.setDetailViews is used as the headline.
        TextView headline = (TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser);
        headline.setText(nativeAd.getHeadline());

        // Optional assets are hidden when missing.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps each missing asset's space so the layout does not shift; only the
            // icon uses GONE and gives up its space.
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

        // Called last, after every asset view is filled, to bind the ad to this view.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Builds the AdMob native ad loader for the given screen.
     *
     * @param main the activity showing the ad
     */
    public static void loadNativeAd(Navigation_Main main) {
        // Builds the loader and hands it to AdUtils.loadAd, which sends a new ad request.
        AdLoader.Builder builder = new AdLoader.Builder(main, "ca-app-pub-0000000000000000/0000000000");
        // Each unified native ad that loads is handed to a listener bound to this screen.
        builder.forUnifiedNativeAd(new NavigationNativeAdLoadedListener(main));

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // The same listener class used for the banner also serves as this loader's ad listener.
        AdUtils.loadAd(builder.withAdListener(new NavigationAdListener(main)).build());
    }


}
