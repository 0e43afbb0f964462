package maps.GPS.offlinemaps.FreeGPS;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class HomeActivity extends androidx.appcompat.app.AppCompatActivity {
    /** The shared click counter the screens' interstitials read. */
    public static int clickCount = 0;
}
