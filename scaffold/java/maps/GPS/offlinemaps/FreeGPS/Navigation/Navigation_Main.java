package maps.GPS.offlinemaps.FreeGPS.Navigation;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class Navigation_Main extends androidx.appcompat.app.AppCompatActivity {
}
