package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the servers of the promoted-app lists: /raw/gpsfront and /raw/gpsback answer the
 * data files of those names, whose icons (/apps/icon/N.png) are solid squares of a colour made
 * from N.
 */
final class AppsHandler implements HttpHandler {

    private final String base;

    AppsHandler(String base) {
        this.base = base;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/apps/icon/") && path.endsWith(".png")) {
            int n = Integer.parseInt(path.substring("/apps/icon/".length(), path.length() - 4));
            byte[] png = solidPng(48, 0xFF000000 | (n * 0x3A5F91 + 0x2080C0) & 0xFFFFFF);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        } else if (path.equals("/raw/gpsfront") || path.equals("/raw/gpsback")) {
            String name = path.substring("/raw/".length()) + ".json";
            LocalServer.send(exchange, 200, LocalServer.readData(name).replace("{base}", base));
        } else {
            LocalServer.send(exchange, 404, "{}");
        }
    }

    /** A size x size PNG of one ARGB colour. */
    static byte[] solidPng(int size, int argb) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            rows.write(0);
            for (int x = 0; x < size; x++) {
                rows.write(argb >> 16);
                rows.write(argb >> 8);
                rows.write(argb);
                rows.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows.toByteArray());
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            data.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 6).array());
        chunk(png, "IDAT", data.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes("US-ASCII"));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
