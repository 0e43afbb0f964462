package maps.GPS.offlinemaps.FreeGPS.Altimeter;

/** Placeholder while the real screen is outside the build; deleted when it joins. */
public class AltimeterActivity extends androidx.appcompat.app.AppCompatActivity {
}
