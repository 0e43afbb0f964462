/*
 * Lets the user pick miles or kilometres for the speedometer and set a maximum-speed alert value,
 * both stored in the private "SPEEDO_METER" shared preferences file. onCreate binds the views,
 * attaches the click and checked-change listeners, then restores the unit choice and the cached
 * max speed (default 60). Tapping a unit row checks one box, unchecks the other and writes both
 * unit flags. The alert row opens a dialog that parses the typed number into "max_speed". The back
 * button starts the speedometer activity and finishes this one.
 */
package maps.GPS.offlinemaps.FreeGPS.SpeedMeter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.speedometer.MilesCheckedListener;
import app.speedometer.KmCheckedListener;

import maps.gps.offlinemaps.navigation.R;

public class SpeedoMeterSettings extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    /**
     * Cached alert threshold: loaded from "max_speed" in onCreate, replaced when the dialog's OK
     * accepts a value, and shown in the dialog label.
     */
    public int maxSpeed;
    public TextView maxSpeedLabel;
    public EditText speedAlertInput;
    public ImageView speedAlertOk, speedAlertCancel;
    public CheckBox milesCheckBox;
    public CheckBox kmCheckBox;
    public LinearLayout llSpeedInMiles, llSpeedInKm, llSpeedAlert;
    public Context context;
    /**
     * Shared between all save paths; each save replaces it with a fresh editor before writing, so
     * no edits carry over between saves.
     */
    public SharedPreferences.Editor editor;

    public SpeedoMeterSettings() {
        // The activity itself serves as the context for preference access and for building the
        // dialog.
        context = SpeedoMeterSettings.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speedo_meter_settings);

        //region Elements Mapping
        llSpeedAlert = findViewById(R.id.ll_speed_alert);
        llSpeedInMiles = findViewById(R.id.ll_speed_in_miles);
        llSpeedInKm = findViewById(R.id.ll_speed_in_km);
        backButton = findViewById(R.id.speedo_settings_back);
        backButton.setOnClickListener(this);
        milesCheckBox = findViewById(R.id.cb_in_miles);
        kmCheckBox = findViewById(R.id.cb_in_km);
        //endregion

        //region Base Logic
        //region On Click Listeners
        llSpeedAlert.setOnClickListener(this);
        llSpeedInMiles.setOnClickListener(this);
        llSpeedInKm.setOnClickListener(this);
        //endregion

        //region Checked Listeners
        milesCheckBox.setOnCheckedChangeListener(new MilesCheckedListener(this));
        // These listeners are attached before the saved state is applied below, so the following
        // setChecked calls reach them whenever a box actually changes state.
        kmCheckBox.setOnCheckedChangeListener(new KmCheckedListener(this));
        //endregion

        //region Set Saved Values
        SharedPreferences speedoMeterSettings = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE);
        // Only "enable_miles" decides the restored unit; "enable_km" is not read here. A missing
        // key means false, so a first launch shows kilometres checked.
        boolean enableMiles = speedoMeterSettings.getBoolean("enable_miles", false);
        maxSpeed = speedoMeterSettings.getInt("max_speed", 60);
        if (enableMiles) {
            milesCheckBox.setChecked(true);
            kmCheckBox.setChecked(false);
        } else {
            milesCheckBox.setChecked(false);
            kmCheckBox.setChecked(true);
        }
        //endregion
        //endregion
    }

    // Lets the checked-change listeners store the miles setting.
    public static boolean setMilesEnabled(SpeedoMeterSettings settings, boolean enabled) {
        settings.saveMilesEnabled(enabled);
        return enabled;
    }

    /**
     * Writes only the km flag with apply(), which saves in the background, and returns the
     * argument unchanged.
     */
    public final boolean saveKmEnabled(boolean enabled) {
        SharedPreferences speedoMeterSettings = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE);
        editor = speedoMeterSettings.edit();
        editor.putBoolean("enable_km", enabled);
        editor.apply();
        return enabled;
    }

    public final boolean saveMilesEnabled(boolean enabled) {
        SharedPreferences speedoMeterSettings = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE);
        editor = speedoMeterSettings.edit();
        editor.putBoolean("enable_miles", enabled);
        editor.apply();
        return enabled;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.speedo_settings_back:
                // A new speedometer activity is started, then finish() removes this screen from
                // the back stack.
                intent = new Intent(getApplicationContext(), Activity_SpeedoMeter.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_speed_alert:
                // A new dialog is built on every tap of the alert row; its views are looked up
                // after show(), and the label starts with the current cached maxSpeed.
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.custom_speed_alert_dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                speedAlertInput = dialog.findViewById(R.id.etSpeedAlert);
                speedAlertOk = dialog.findViewById(R.id.ivSpeedAlertOK);
                speedAlertCancel = dialog.findViewById(R.id.ivSpeedAlertCancel);
                maxSpeedLabel = dialog.findViewById(R.id.tv_speed_maxSpeed);
                maxSpeedLabel.setText(getResources().getString(R.string.speedo_meter_max_speed) + maxSpeed);
                speedAlertOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String maxSpeedValue = speedAlertInput.getText().toString();
                        // Empty input keeps the dialog open and marks the field with an error
                        // instead of saving.
                        if (maxSpeedValue.isEmpty()) {
                            speedAlertInput.setError(getResources().getString(R.string.speedo_et_error));
                            speedAlertInput.requestFocus();
                        } else {
                            // For example, typing "80" sets maxSpeed to 80, saves it under
                            // "max_speed", and updates the label to the max-speed text followed by
                            // 80 just before dismissing.
                            maxSpeed = Integer.parseInt(maxSpeedValue);
                            editor = context.getSharedPreferences("SPEEDO_METER", MODE_PRIVATE).edit();
                            editor.putInt("max_speed", maxSpeed);
                            editor.apply();
                            maxSpeedLabel.setText(getResources().getString(R.string.speedo_meter_max_speed) + maxSpeed);
                            dialog.dismiss();
                        }
                    }
                });
                speedAlertCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog without touching maxSpeed or the stored value.
                        dialog.dismiss();
                    }
                });
                break;
            // Both boxes and both stored flags are set together, so "enable_miles" and "enable_km"
            // always end up opposite after a row tap.
            case R.id.ll_speed_in_miles:
                milesCheckBox.setChecked(true);
                kmCheckBox.setChecked(false);
                saveMilesEnabled(true);
                saveKmEnabled(false);
                break;
            case R.id.ll_speed_in_km:
                // Mirror of the miles row: km is checked and saved as true, and miles is unchecked
                // and saved as false.
                milesCheckBox.setChecked(false);
                kmCheckBox.setChecked(true);
                saveKmEnabled(true);
                saveMilesEnabled(false);
                break;
        }
    }
}
