/*
 * Drives the altimeter screen under Robolectric and checks two things. A simulated GPS location
 * must show up as the altitude in metres. The ticker must advance MyView's static secondDegree by
 * 6 degrees per tick, with one tick at once and one per second. Because secondDegree is static and
 * outlives each screen, the test resets it first, then checks that closing and reopening the
 * screen still adds only one ticker's worth of degrees.
 */
package maps.GPS.offlinemaps.FreeGPS.Altimeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AltimeterActivityTest {

    @Test
    public void showsGpsAltitudeInMetresAndTicks() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // secondDegree is static and keeps whatever value earlier screens or tests left, so it is
        // zeroed before the tick counts below are compared.
        MyView.secondDegree = 0;
        ActivityController<AltimeterActivity> screen = Robolectric.buildActivity(AltimeterActivity.class).setup();
        AltimeterActivity activity = screen.get();
        assertEquals("m", activity.altimeterView.getMetricsUnit());

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(46.5);
        location.setLongitude(7.9);
        location.setAltitude(1234.5);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Idling the main looper delivers the simulated location to the listener set up during
        // setup, so the altitude can be read right after.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1234.5, activity.altimeterView.getAltitudeValue(), 0.0);

        // the first tick runs at once, the next one a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, MyView.getSecondDegree());

        // left and opened again: still 6 degrees a second
        screen.pause().stop().destroy();
        Robolectric.buildActivity(AltimeterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 12 from the first screen plus two more ticks of 6 gives 24; a ticker still running for
        // the destroyed screen would push the count higher.
        assertEquals(24, MyView.getSecondDegree());
    }
}
