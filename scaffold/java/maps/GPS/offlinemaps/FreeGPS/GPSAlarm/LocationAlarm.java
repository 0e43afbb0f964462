package maps.GPS.offlinemaps.FreeGPS.GPSAlarm;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class LocationAlarm extends androidx.appcompat.app.AppCompatActivity {
}
