package c.d.c;

import android.app.Activity;
import android.util.Log;

import c.d.c.o.c_2;

/**
 * Stand-in for the ad-mediation SDK's lifecycle singleton, under the shortened names HomeActivity
 * uses: it keeps the resumed activity and logs; no ad network is attached to forward to.
 */
public final class j {

    private static final j INSTANCE = new j();

    /** The SDK's logger. */
    public final Logger h = new Logger();
    /** Attached ad networks told of pause and resume; none here. */
    public Listener d, e, g;
    /** The activity last resumed. */
    public Activity r;

    public static j b() {
        return INSTANCE;
    }

    /** An ad network that follows the activity's lifecycle: b on pause, c on resume. */
    public interface Listener {
        void b(Activity activity);

        void c(Activity activity);
    }

    public static final class Logger {
        public void a(c_2.a_2 tag, String message, int level) {
            Log.println(Log.DEBUG, tag.name(), message);
        }

        public void b(c_2.a_2 tag, String message, Throwable error) {
            Log.e(tag.name(), message, error);
        }
    }
}
