/*
 * Drives the crop-and-rotate screen under Robolectric. The test writes a PNG to the app cache
 * directory and starts the activity with that file's URI as the string extra "alex_dictionary". It
 * then rotates the image through toolbar menu items and presses the next-step view. Along the way
 * it checks the bitmap in the crop view and the static cachedBitmap left behind. The shown helper
 * reads the bitmap out of the crop view's drawable after each step.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndRotateTest {

    @Test
    public void showsThePickedImageRotatesItByTheMenuAndCropsIt() throws Exception {
        // 200 x 100, white with a red top-left pixel
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);
        // The single red pixel marks one corner, so later asserts can tell which way the image has
        // turned.
        image.setPixel(0, 0, Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropAndRotate.class)
                .putExtra("alex_dictionary", Uri.fromFile(file).toString());
        CropAndRotate activity = Robolectric.buildActivity(CropAndRotate.class, intent).setup().get();
        // Drains the main looper so any load the activity posted has finished before the first
        // width check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, shown(activity).getWidth());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.rotate_right, 0);
        Bitmap right = shown(activity);
        // A clockwise turn of a 200 x 100 image gives 100 x 200, and the top-left pixel moves to
        // the top-right at (99, 0).
        assertEquals(100, right.getWidth());
        assertEquals(Color.RED, right.getPixel(99, 0));

        // Two left turns after one right give a net single left turn, so the red corner ends at
        // the bottom-left, (0, 199) in a 100 x 200 image.
        toolbar.getMenu().performIdentifierAction(R.id.rotate_left, 0);
        toolbar.getMenu().performIdentifierAction(R.id.rotate_left, 0);
        Bitmap left = shown(activity);
        assertEquals(Color.RED, left.getPixel(0, 199));

        activity.findViewById(R.id.nextStep).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cropped result keeps the portrait shape of the last rotation and is smaller than the
        // full 100 x 200 image.
        assertEquals(80, CropAndRotate.cachedBitmap.getWidth());
        assertEquals(160, CropAndRotate.cachedBitmap.getHeight());
        // back to the travel tools, which started it for no result
        assertTrue(activity.isFinishing());
    }

    /**
     * Assumes the crop view holds a BitmapDrawable; any other drawable makes the cast throw and
     * fails the test.
     */
    private static Bitmap shown(CropAndRotate activity) {
        return ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();
    }
}
