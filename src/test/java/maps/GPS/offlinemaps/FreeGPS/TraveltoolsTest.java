/*
 * Robolectric tests for the travel tools screen. Its cards open the currency and translate
 * screens. The crop card first picks an image, then hands the picked URI to the crop screen. The
 * screen shows a Facebook native ad, or an AdMob one when Facebook loads are forced to fail. Back
 * asks for a rating once: after five stars or "never" is chosen, a later back finishes the screen
 * directly, because the choice is kept in preferences that outlive a single activity.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class TraveltoolsTest {

    @After
    public void fillAds() {
        // AudienceNetworkAds.failLoads is static and is reset so a forced failure does not reach
        // later tests.
        AudienceNetworkAds.failLoads = false;
    }

    private static Traveltools start() {
        return Robolectric.buildActivity(Traveltools.class).setup().get();
    }

    /**
     * Takes the next intent the activity started; each call removes it from the queue, so
     * consecutive clicks are checked in order.
     */
    private static String nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheToolsTheCropCardWithAPickedImage() {
        Traveltools activity = start();
        activity.findViewById(R.id.iv_traveltools_currency).performClick();
        assertEquals(CurrencyConverter.class.getName(), nextScreen(activity));
        activity.findViewById(R.id.iv_traveltools_translate).performClick();
        assertEquals(MainActivity_Translate.class.getName(), nextScreen(activity));

        activity.findViewById(R.id.iv_traveltools_crop).performClick();
        // The crop card starts a pick for a result instead of the crop screen directly.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picker's reply is delivered with RESULT_OK and the image URI as data; the activity
        // then starts CropAndRotate with that URI as a string in the alex_dictionary extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropAndRotate.class.getName(), crop.getComponent().getClassName());
        assertEquals(image.toString(), crop.getStringExtra("alex_dictionary"));
    }

    @Test
    public void showsTheFacebookNativeAdOrElseTheAdMobOne() {
        Traveltools activity = start();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());

        // A new activity is built after setting the flag, since the ad is requested during setup.
        AudienceNetworkAds.failLoads = true;
        activity = start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }

    @Test
    public void backAsksForARatingUntilTheAppIsRatedOrDeclined() {
        Traveltools activity = start();
        activity.onBackPressed();
        assertTrue(activity.ratingDialog.isShowing());
        assertFalse(activity.isFinishing());
        RatingBar stars = activity.ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // The listener is called directly with five stars and fromUser true, which opens the
        // market details link for this package and closes the dialog.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.ratingDialog.isShowing());

        // After the rating, a new activity builds no dialog on back and finishes at once.
        activity = start();
        activity.onBackPressed();
        assertNull(activity.ratingDialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void neverRateIsRemembered() {
        Traveltools activity = start();
        activity.onBackPressed();
        // Never finishes the screen and stores the string TRUE under NOT_RATE_APP in status_app.
        activity.ratingDialog.findViewById(R.id.button_never).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("TRUE", RuntimeEnvironment.getApplication()
                .getSharedPreferences("status_app", 0).getString("NOT_RATE_APP", null));
    }
}
