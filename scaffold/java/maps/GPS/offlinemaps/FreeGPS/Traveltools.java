package maps.GPS.offlinemaps.FreeGPS;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class Traveltools extends androidx.appcompat.app.AppCompatActivity {
}
