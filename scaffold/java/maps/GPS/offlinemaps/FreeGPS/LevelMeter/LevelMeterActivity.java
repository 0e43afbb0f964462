package maps.GPS.offlinemaps.FreeGPS.LevelMeter;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class LevelMeterActivity extends androidx.appcompat.app.AppCompatActivity {
}
