/*
 * Static helpers that keep no state between calls. isNetworkAvailable asks the connectivity
 * service for the active network first, then scans every network for a connected one. isGpsEnabled
 * checks the GPS provider, and showMessage shows a short toast. getJsonFromUrl reads a URL's body
 * on the calling thread and parses it into one JSON object. On Android's main thread that network
 * read throws, and the catch turns the error into null like any other failure.
 */
package app.network;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Network and GPS state checks, a short message, and a JSON fetch, shared by the screens.
 */
public class NetworkUtils {

    // True when the active network, or any other network, is connected.
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        // The active network is the usual case, so it is checked before the scan below.
        NetworkInfo active = cm.getActiveNetworkInfo();
        if (active != null && active.isConnected()) {
            return true;
        }
        // Fallback: any network in the CONNECTED state counts, even when none is marked active.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (NetworkInfo networkInfo : info) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location service reads as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // HTTP GET of the url, its body parsed as a JSON object; null when the fetch or parse fails.
    public static JSONObject getJsonFromUrl(String url) {
        HttpURLConnection connection = null;
        try {
            // A bad URL, an I/O error, an error status whose getInputStream throws, or a body that
            // is not a JSON object all end in the catch. Callers must therefore handle null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            StringBuilder body = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line gets a newline back; JSON ignores the
                // extra whitespace.
                body.append(line).append('\n');
            }
            reader.close();
            return new JSONObject(body.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike; connection is null only when the URL or
            // openConnection failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
