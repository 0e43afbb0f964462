package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the weather service: the UV index now (/uvi), the UV forecast (/uvi/forecast: the
 * next five days at solar noon) and the current weather (/weather), each computed for the lat/lon
 * asked from the sun's height there and then.
 */
final class WeatherHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = LocalServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
        } catch (RuntimeException e) {
            LocalServer.send(exchange, 400, "{\"cod\":\"400\",\"message\":\"wrong latitude or longitude\"}");
            return;
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        if (path.endsWith("/uvi/forecast")) {
            StringBuilder days = new StringBuilder("[");
            for (int d = 1; d <= 5; d++) {
                // solar noon at this longitude on day d
                ZonedDateTime noon = now.toLocalDate().plusDays(d).atStartOfDay(ZoneOffset.UTC)
                        .plusSeconds(Math.round((12 - lon / 15) * 3600));
                days.append(d > 1 ? "," : "").append(String.format(Locale.ROOT,
                        "{\"lat\":%s,\"lon\":%s,\"date\":%d,\"value\":%.2f}", lat, lon, noon.toEpochSecond(),
                        uvIndex(lat, lon, noon)));
            }
            LocalServer.send(exchange, 200, days.append("]").toString());
        } else if (path.endsWith("/uvi")) {
            LocalServer.send(exchange, 200, String.format(Locale.ROOT,
                    "{\"lat\":%s,\"lon\":%s,\"date\":%d,\"value\":%.2f}", lat, lon, now.toEpochSecond(), uvIndex(lat, lon, now)));
        } else if (path.endsWith("/weather")) {
            double sun = Math.sin(Math.toRadians(sunElevation(lat, lon, now)));
            double temp = 28 - 0.45 * Math.abs(lat) + 8 * sun;
            String description = sun > 0 ? "clear sky" : "clear night";
            LocalServer.send(exchange, 200, String.format(Locale.ROOT,
                    "{\"coord\":{\"lat\":%s,\"lon\":%s},\"weather\":[{\"main\":\"Clear\",\"description\":\"%s\"}],"
                            + "\"main\":{\"temp\":%.1f},\"dt\":%d}", lat, lon, description, temp, now.toEpochSecond()));
        } else {
            LocalServer.send(exchange, 404, "{\"cod\":\"404\",\"message\":\"not found\"}");
        }
    }

    /** Clear-sky UV index from the sun's elevation. */
    static double uvIndex(double lat, double lon, ZonedDateTime at) {
        double sin = Math.sin(Math.toRadians(sunElevation(lat, lon, at)));
        return sin <= 0 ? 0 : 12.5 * Math.pow(sin, 2.42);
    }

    /** The sun's elevation in degrees at a place and UTC time (declination and hour angle). */
    static double sunElevation(double lat, double lon, ZonedDateTime at) {
        double declination = 23.44 * Math.sin(Math.toRadians(360.0 / 365 * (at.getDayOfYear() - 81)));
        double solarHours = at.getHour() + at.getMinute() / 60.0 + lon / 15;
        double hourAngle = Math.toRadians(15 * (solarHours - 12));
        double phi = Math.toRadians(lat);
        double delta = Math.toRadians(declination);
        return Math.toDegrees(Math.asin(Math.sin(phi) * Math.sin(delta)
                + Math.cos(phi) * Math.cos(delta) * Math.cos(hourAngle)));
    }
}
