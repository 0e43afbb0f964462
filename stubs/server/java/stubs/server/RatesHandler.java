package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * Stand-in for the exchange-rates service: answers {@code /historical/<yyyy-MM-dd>.json} with the
 * rates of the latest row of rates.csv on or before that date (rates against the base USD).
 */
final class RatesHandler implements HttpHandler {

    private final String[] rows = LocalServer.readData("rates.csv").trim().split("\n");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String day = path.substring(path.lastIndexOf('/') + 1).replace(".json", "");
        LocalDate date;
        try {
            date = LocalDate.parse(day);
        } catch (DateTimeParseException e) {
            LocalServer.send(exchange, 400, "{\"error\": true, \"description\": \"invalid date\"}");
            return;
        }
        String[] codes = rows[0].trim().split(",");
        String[] found = null;
        for (int i = 1; i < rows.length; i++) {
            String[] row = rows[i].trim().split(",");
            if (row[0].compareTo(date.toString()) <= 0) {
                found = row;
            }
        }
        if (found == null) {
            LocalServer.send(exchange, 404, "{\"error\": true, \"description\": \"no rates for " + date + "\"}");
            return;
        }
        // noon UTC of the asked day, or now for today
        long timestamp = Math.min(date.atTime(12, 0).toEpochSecond(ZoneOffset.UTC), System.currentTimeMillis() / 1000);
        StringBuilder body = new StringBuilder("{\"timestamp\": " + timestamp + ", \"base\": \"USD\", \"rates\": {");
        for (int i = 1; i < codes.length; i++) {
            body.append(i > 1 ? ", " : "").append('"').append(codes[i]).append("\": ").append(found[i]);
        }
        LocalServer.send(exchange, 200, body.append("}}").toString());
    }
}
