package maps.GPS.offlinemaps.FreeGPS.AreaCalculator;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class AreaMeasureMapActivity extends androidx.appcompat.app.AppCompatActivity {
}
