package maps.GPS.offlinemaps.FreeGPS.Sensor;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class SensorActivity extends androidx.appcompat.app.AppCompatActivity {
}
