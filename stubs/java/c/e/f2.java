package c.e;

import android.content.Context;

/**
 * Stand-in for the push-notification service's init, under the shortened names ApplicationClass
 * uses. It keeps the settings it is given and sends nothing.
 */
public final class f2 {

    /** The settings of the last init; null before {@link g_2#a()} ran. */
    public static g_2 started;

    private f2() {
    }

    /** How notifications are shown. */
    public enum s {
        Notification
    }

    /** A notification-opened handler. */
    public interface r {
    }

    /** A notification-received handler. */
    public interface q {
    }

    /** The init builder: the app sets its fields, then calls {@link #a()}. */
    public static final class g_2 {
        public final Context context;
        public r c_4;
        public q b;
        public boolean i;
        public s j;
        public boolean g;

        g_2(Context context) {
            this.context = context;
        }

        /** Finishes the init with the settings given. */
        public void a() {
            started = this;
        }
    }

    public static g_2 I(Context context) {
        return new g_2(context);
    }
}
