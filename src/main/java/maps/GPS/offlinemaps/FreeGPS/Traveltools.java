/*
 * Builds the travel tools screen. Three image buttons open the currency converter, the translator,
 * or a gallery picker whose chosen image is passed on to the crop and rotate screen. A Facebook
 * Audience Network native ad is requested on creation, and two static methods, which take the
 * activity as a parameter, load and fill an AdMob native ad. Pressing back may open a rating
 * dialog instead of leaving, depending on a stored preference.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.ads.DismissClickListener;
import app.ads.NeverRateClickListener;
import app.ads.PreferencesStore;
import app.ads.RateAppRatingListener;
import app.ads.TraveltoolsAdListener;
import app.ads.TraveltoolsAdmobListener;
import app.ads.TraveltoolsFbAdListener;
import app.ads.TraveltoolsVideoCallback;
import app.util.AdUtils;

import java.util.List;

import maps.gps.offlinemaps.navigation.R;

/**
 * Screen that lists the travel tools as cards: currency converter, translator, and crop and
 * rotate, which first asks for an image.
 */
public class Traveltools extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to know the result comes from the gallery picker.
     */
    public static final int PICK_IMAGE = 1;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;
    /**
     * Holds the rating dialog built by the latest back press; each press builds a new one.
     */
    public Dialog ratingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveltools);
        // The Facebook native ad comes first; its listener falls back to AdMob on an error.
        AudienceNetworkAds.initialize(this);
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new TraveltoolsFbAdListener(this));
        nativeAd.loadAd();
        findViewById(R.id.iv_traveltools_currency).setOnClickListener(this);
        findViewById(R.id.iv_traveltools_translate).setOnClickListener(this);
        findViewById(R.id.iv_traveltools_crop).setOnClickListener(this);
    }

    public static void loadNativeAd(Traveltools traveltools) {
        // Static, so it can be called with the activity passed as the context. The built loader is
        // handed to AdUtils.loadAd, and results arrive in the native ad listener and the ad
        // listener.
        AdLoader.Builder builder = new AdLoader.Builder(traveltools, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new TraveltoolsAdmobListener(traveltools));
        builder.withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().build())
                .build());
        AdUtils.loadAd(builder.withAdListener(new TraveltoolsAdListener(traveltools)).build());
    }

    /**
     * Fills the AdMob native template; a missing asset hides its view.
     */
    public static void populateUnifiedNativeAdView(Traveltools traveltools, UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new TraveltoolsVideoCallback(traveltools));
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // An ad with video plays in the media view and the still image is hidden. Otherwise the
        // first image that AdUtils.setImageView returns, if there is one, fills the image view.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            List images = AdUtils.setImageView(adView, mainImageView, mediaView, View.GONE, nativeAd);
            if (images != null && images.size() > 0) {
                // The fully qualified name is needed because NativeAd in this file already means
                // the Facebook class.
                mainImageView.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
            }
        }
        AdUtils.setAssetViews(adView, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon);
        ((TextView) AdUtils.setDetailViews(adView, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser)).setText(nativeAd.getHeadline());
        // A missing text asset makes its view INVISIBLE, so the layout keeps its space. A missing
        // icon is made GONE, which frees the space.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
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
        // Comes last, once every asset view is filled.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onClick(View view) {
        // Each tool button is routed by its view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_traveltools_currency:
                startActivity(new Intent(this, CurrencyConverter.class));
                break;
            case R.id.iv_traveltools_translate:
                startActivity(new Intent(this, MainActivity_Translate.class));
                break;
            case R.id.iv_traveltools_crop:
                // The image comes back in onActivityResult
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for PICK_IMAGE that carries a content URI goes on. A cancelled
        // pick returns RESULT_CANCELED, and the screen simply stays.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The image URI travels as a string extra, so the crop screen must read it back under
            // the same key and parse it.
            startActivity(new Intent(this, CropAndRotate.class).putExtra("alex_dictionary", data.getData().toString()));
        }
    }

    /**
     * Asks for a rating on the way out, unless the app was rated or the user declined.
     */
    @Override
    public void onBackPressed() {
        PreferencesStore preferencesStore = new PreferencesStore(getApplicationContext());
        // Only the stored string TRUE for NOT_RATE_APP skips the dialog. A missing key reads as
        // empty, so the dialog is shown.
        if ("TRUE".equals(preferencesStore.preferences.getString("NOT_RATE_APP", ""))) {
            super.onBackPressed();
            return;
        }
        // On this path super.onBackPressed is not called, so the activity stays open and what
        // happens next is left to the dialog's listeners.
        ratingDialog = new Dialog(this, R.style.Theme_Dialog);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        ((RatingBar) ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app))
                .setOnRatingBarChangeListener(new RateAppRatingListener(this, preferencesStore));
        ratingDialog.findViewById(R.id.button_later).setOnClickListener(new DismissClickListener(this, true));
        // Both buttons get a listener holding this activity, and the never button also gets the
        // preference store.
        ratingDialog.findViewById(R.id.button_never).setOnClickListener(new NeverRateClickListener(this, preferencesStore, true));
        ratingDialog.show();
    }
}
