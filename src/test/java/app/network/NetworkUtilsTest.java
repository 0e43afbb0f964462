/*
 * Checks three NetworkUtils helpers under Robolectric: fetching JSON over HTTP, the network check
 * and the GPS check. The JSON test serves a fixed body from a local HTTP server. The other two
 * change the shadowed connectivity and location services and read the result.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getJsonFromUrlReadsTheBodyAndGivesNullOnFailure() throws Exception {
        // Port 0 lets the system choose a free port, which is read back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] body = "{\"Apps\":[{\"appname\":\"One\"}]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        int port = server.getAddress().getPort();
        try {
            JSONObject json = NetworkUtils.getJsonFromUrl("http://127.0.0.1:" + port + "/apps");
            assertEquals("One", json.getJSONArray("Apps").getJSONObject(0).getString("appname"));
            // No context is registered for /missing, so the server answers 404 and the helper must
            // give null.
            assertNull(NetworkUtils.getJsonFromUrl("http://127.0.0.1:" + port + "/missing"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails; 0 means no wait.
            server.stop(0);
        }
        // A string that isn't a URL also gives null rather than an exception.
        assertNull(NetworkUtils.getJsonFromUrl("not a url"));
    }

    @Test
    public void networkAvailableWhenActiveOrAnyNetworkIsConnected() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default connectivity reports a connected active network.
        assertTrue(NetworkUtils.isNetworkAvailable(app));

        shadowOf(cm).setActiveNetworkInfo(null);
        // With neither an active network nor any listed network, the check must be false.
        shadowOf(cm).clearAllNetworks();
        assertFalse(NetworkUtils.isNetworkAvailable(app));

        // A single connected Wi-Fi network, still with no active one, makes it true again, so any
        // connected network counts.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtils.isNetworkAvailable(app));
    }

    @Test
    public void gpsEnabledFollowsTheGpsProvider() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(NetworkUtils.isGpsEnabled(app));
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(NetworkUtils.isGpsEnabled(app));
    }
}
