package maps.GPS.offlinemaps.FreeGPS.MainScreens;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class GPSToolsActivity extends androidx.appcompat.app.AppCompatActivity {
}
