/*
 * Checks that the application Robolectric builds from the manifest is an ApplicationClass whose
 * startup has published a configuration in f2.started. That configuration must hold this same
 * application as its context and the report and config listener types nested in ApplicationClass,
 * along with the expected enum and flag values.
 */
package maps.GPS.offlinemaps.FreeGPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import c.e.f2;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

    @Test
    public void manifestApplicationRunsItsInit() {
        ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
        f2.g_2 config = f2.started;
        assertSame(app, config.context);
        assertTrue(config.c_4 instanceof ApplicationClass.ReportListener);
        assertTrue(config.b instanceof ApplicationClass.ConfigListener);
        assertEquals(f2.s.Notification, config.j);
        assertFalse(config.i);
        assertTrue(config.g);
    }
}
