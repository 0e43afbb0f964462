package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the directions service (/json?origin=lat,lng&destination=lat,lng&key=...): a straight
 * route between the two points, its length, its duration at a steady 50 km/h, one step per 5 km (at
 * most 10) and the encoded overview polyline through the steps' ends. A request without a key is
 * denied; one without both points is invalid.
 */
final class DirectionsHandler implements HttpHandler {

    static final double SPEED = 50 / 3.6;
    static final String[] HEADINGS = {"north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest"};

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = LocalServer.query(exchange);
        // Only "lat,lng" text parses; the real service also takes addresses and place IDs, which
        // here give INVALID_REQUEST.
        double[] from = point(q.get("origin"));
        double[] to = point(q.get("destination"));
        // Any non-empty key passes; the real service also denies invalid keys.
        if (q.get("key") == null || q.get("key").isEmpty()) {
            LocalServer.send(exchange, 200, "{\"status\":\"REQUEST_DENIED\",\"error_message\":\"The request is missing an API key.\",\"routes\":[]}");
            return;
        }
        if (from == null || to == null) {
            LocalServer.send(exchange, 200, "{\"status\":\"INVALID_REQUEST\",\"error_message\":\"Invalid request: origin and destination must be lat,lng.\",\"routes\":[]}");
            return;
        }
        double meters = distance(from, to);
        int n = (int) Math.max(1, Math.min(10, Math.ceil(meters / 5000)));
        double bearing = Math.toDegrees(Math.atan2(to[1] - from[1], to[0] - from[0]));
        String heading = HEADINGS[(int) Math.round((bearing + 360) % 360 / 45) % 8];
        StringBuilder steps = new StringBuilder();
        double[][] points = new double[n + 1][];
        for (int k = 0; k <= n; k++) {
            points[k] = new double[]{from[0] + (to[0] - from[0]) * k / n, from[1] + (to[1] - from[1]) * k / n};
        }
        for (int k = 0; k < n; k++) {
            String text = k == 0 ? "Head <b>" + heading + "</b>"
                    : "Continue <b>" + heading + "</b>" + (k == n - 1 ? " to the destination" : "");
            // Steps carry no polyline or travel_mode field, both of which real steps include.
            steps.append(k > 0 ? "," : "").append(String.format(Locale.ROOT,
                    "{\"html_instructions\":\"%s\",%s\"distance\":%s,\"duration\":%s,"
                            + "\"start_location\":%s,\"end_location\":%s}",
                    text, k == 0 ? "" : "\"maneuver\":\"straight\",", length(meters / n), time(meters / n / SPEED),
                    location(points[k]), location(points[k + 1])));
        }
        // start_address and end_address are coordinates, where the real service gives street
        // addresses; bounds, summary and geocoded_waypoints are absent.
        LocalServer.send(exchange, 200, String.format(Locale.ROOT,
                "{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"distance\":%s,\"duration\":%s,"
                        + "\"start_address\":\"%.5f,%.5f\",\"end_address\":\"%.5f,%.5f\",\"start_location\":%s,\"end_location\":%s,"
                        + "\"steps\":[%s]}],\"overview_polyline\":{\"points\":\"%s\"}}]}",
                length(meters), time(meters / SPEED), from[0], from[1], to[0], to[1], location(from), location(to),
                steps, encode(points).replace("\\", "\\\\")));
    }

    /** "lat,lng" as two numbers, or null. */
    static double[] point(String value) {
        try {
            String[] parts = value.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371009 * Math.asin(Math.sqrt(h));
    }

    static String length(double meters) {
        String text = meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.ROOT, "%.1f km", meters / 1000);
        return "{\"text\":\"" + text + "\",\"value\":" + Math.round(meters) + "}";
    }

    static String time(double seconds) {
        long minutes = Math.max(1, Math.round(seconds / 60));
        String text = minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins")
                : minutes / 60 + (minutes < 120 ? " hour " : " hours ") + minutes % 60 + " mins";
        return "{\"text\":\"" + text + "\",\"value\":" + Math.round(seconds) + "}";
    }

    static String location(double[] p) {
        return String.format(Locale.ROOT, "{\"lat\":%.6f,\"lng\":%.6f}", p[0], p[1]);
    }

    /** The encoded polyline format: each coordinate's change in 1e-5 degrees, in 5-bit chunks. */
    static String encode(double[][] points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5);
            long lng = Math.round(p[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long v = delta < 0 ? ~(delta << 1) : delta << 1;
                while (v >= 0x20) {
                    out.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                out.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }
}
