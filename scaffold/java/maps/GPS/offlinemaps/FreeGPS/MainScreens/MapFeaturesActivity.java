package maps.GPS.offlinemaps.FreeGPS.MainScreens;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class MapFeaturesActivity extends androidx.appcompat.app.AppCompatActivity {
}
