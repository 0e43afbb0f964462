package maps.GPS.offlinemaps.FreeGPS.Satellites;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class Sateelites extends androidx.appcompat.app.AppCompatActivity {
}
