package maps.GPS.offlinemaps.FreeGPS.Navigation;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class NavigationActivity extends androidx.appcompat.app.AppCompatActivity {
}
