/*
 * One route step: instruction, index, location, maneuver and distance.
 */
package f.a.a.a.alerts.route;

import com.google.android.gms.maps.model.LatLng;

public class Step {

    public String instruction;
    public int index;
    public LatLng location;
    public String maneuver;
    public double distance;


}
