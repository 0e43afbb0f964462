package maps.GPS.offlinemaps.FreeGPS;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A Geocoder for the Geocoders the screens make themselves (Robolectric's answers only the one a
 * test holds): every position lies on one street, and a name finds the place a test put in
 * {@link #places}.
 */
@Implements(Geocoder.class)
public class PlacesGeocoder {

    public static final String STREET = "1 Harbour Road";

    /** The places a name lookup finds; other names find none. */
    public static final Map<String, Address> places = new HashMap<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, STREET);
        return Collections.singletonList(address);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        Address place = places.get(name);
        return place == null ? Collections.<Address>emptyList() : Collections.singletonList(place);
    }

    public static Address place(double latitude, double longitude) {
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
