/*
 * Configures f2 when the application process starts: onCreate gets a config object from f2.I, sets
 * its fields and two listener instances, and calls a() only after all of them are set.
 */
package maps.GPS.offlinemaps.FreeGPS;

import android.app.Application;

import c.e.f2;

public class ApplicationClass extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        f2.g_2 config = f2.I(this);
        config.c_4 = new ReportListener();
        config.b = new ConfigListener();
        config.i = false;
        config.j = f2.s.Notification;
        config.g = true;
        config.a();
    }

    public class ReportListener implements f2.r {
    }

    public class ConfigListener implements f2.q {
    }
}
