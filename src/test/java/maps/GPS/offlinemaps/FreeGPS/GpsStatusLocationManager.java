package maps.GPS.offlinemaps.FreeGPS;

import android.compat.Compatibility;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Set;

/**
 * The GpsStatus APIs as a device gives them to this app, which targets SDK 25: Robolectric's shadow
 * refuses the listeners above SDK 30, and LocationManager.getGpsStatus blocks them for apps that
 * target above R unless the compat change is off.
 */
@Implements(LocationManager.class)
public class GpsStatusLocationManager extends ShadowLocationManager {

    /** LocationManager's change that blocks GpsStatus for apps targeting above R. */
    private static final long BLOCK_GPS_STATUS_USAGE = 144027538L;

    /** Turns the block off, as for this app's target. */
    public static void allowGpsStatus() {
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(),
                Collections.singleton(BLOCK_GPS_STATUS_USAGE)));
    }

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        return listeners().add(listener);
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        listeners().remove(listener);
    }

    private Set<GpsStatus.Listener> listeners() {
        return ReflectionHelpers.getField(this, "gpsStatusListeners");
    }
}
