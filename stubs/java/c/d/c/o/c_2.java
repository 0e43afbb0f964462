package c.d.c.o;

/** Stand-in for the ad-mediation SDK's log tags, under the shortened names HomeActivity uses. */
public final class c_2 {

    private c_2() {
    }

    public enum a_2 {
        API
    }
}
