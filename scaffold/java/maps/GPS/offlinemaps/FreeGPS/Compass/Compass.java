package maps.GPS.offlinemaps.FreeGPS.Compass;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class Compass extends androidx.appcompat.app.AppCompatActivity {
}
