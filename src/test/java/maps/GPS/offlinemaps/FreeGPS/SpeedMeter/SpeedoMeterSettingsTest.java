/*
 * Robolectric tests for the speedometer settings screen. Its prefs field reads the SPEEDO_METER
 * file, where the screen stores the speed alert and the km or miles choice. One test enters a
 * speed alert through a dialog, first empty and then with a value. The other switches units
 * through the rows and checkboxes, reopens the screen to check the choice is kept, and follows
 * back into the speedometer to see the unit on its labels.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import maps.gps.offlinemaps.navigation.R;

@RunWith(RobolectricTestRunner.class)
public class SpeedoMeterSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The speedometer screen reads enable_miles from this same file, which lets the unit test
     * finish on its labels.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("SPEEDO_METER", Context.MODE_PRIVATE);

    @Test
    public void theSpeedAlertDialogStoresAnIntegerAndRejectsAnEmptyField() {
        SpeedoMeterSettings settings = Robolectric.buildActivity(SpeedoMeterSettings.class).setup().get();
        // Clicking the row opens a dialog whose label shows the current limit, 60 with nothing
        // stored yet.
        settings.findViewById(R.id.ll_speed_alert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.speedo_meter_max_speed) + 60,
                ((TextView) dialog.findViewById(R.id.tv_speed_maxSpeed)).getText().toString());
        EditText field = dialog.findViewById(R.id.etSpeedAlert);

        // With the field empty, OK sets the error text, keeps the dialog open and stores no
        // max_speed.
        dialog.findViewById(R.id.ivSpeedAlertOK).performClick();
        assertEquals(app.getString(R.string.speedo_et_error), field.getError().toString());
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("max_speed"));

        // 80 is stored as an int, and the dialog closes only after it has been saved.
        field.setText("80");
        dialog.findViewById(R.id.ivSpeedAlertOK).performClick();
        assertEquals(80, prefs.getInt("max_speed", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUnitRowsAndBoxesKeepOneUnitAndTheSpeedometerShowsIt() {
        SpeedoMeterSettings settings = Robolectric.buildActivity(SpeedoMeterSettings.class).setup().get();
        assertTrue(settings.kmCheckBox.isChecked());
        assertFalse(settings.milesCheckBox.isChecked());

        // Clicking the miles row checks miles, unchecks km and writes both flags; the defaults
        // passed to getBoolean are the opposite of the expected values, so each passes only if a
        // value was written.
        settings.findViewById(R.id.ll_speed_in_miles).performClick();
        assertTrue(settings.milesCheckBox.isChecked());
        assertFalse(settings.kmCheckBox.isChecked());
        assertTrue(prefs.getBoolean("enable_miles", false));
        assertFalse(prefs.getBoolean("enable_km", true));

        // Checking the km box clears the miles box and reverses both stored flags.
        settings.kmCheckBox.performClick();
        assertFalse(settings.milesCheckBox.isChecked());
        assertFalse(prefs.getBoolean("enable_miles", true));
        assertTrue(prefs.getBoolean("enable_km", false));

        // A new activity reads the stored flags, so miles stays checked after reopening.
        settings.milesCheckBox.performClick();
        assertFalse(settings.kmCheckBox.isChecked());
        SpeedoMeterSettings reopened = Robolectric.buildActivity(SpeedoMeterSettings.class).setup().get();
        assertTrue(reopened.milesCheckBox.isChecked());

        reopened.findViewById(R.id.speedo_settings_back).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_SpeedoMeter.class.getName(), next.getComponent().getClassName());
        assertTrue(reopened.isFinishing());
        // The speedometer is built from the exact intent the back button started, and its zero
        // labels show MPH and mi.
        Activity_SpeedoMeter meter = Robolectric.buildActivity(Activity_SpeedoMeter.class, next).setup().get();
        assertEquals("000 MPH", meter.maxSpeedView.getText().toString());
        assertEquals("000 mi", meter.distanceView.getText().toString());
    }
}
