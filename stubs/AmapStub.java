// Stand-in for the Amap smart-hardware location API (apilocate.amap.com/position) that GouldUtil posts to.
// It is not Amap: it places each cell and Wi-Fi point at a position derived from its own identity
// (mcc/mnc/lac/cellid, or the MAC) inside China, and answers the signal-weighted centre of the points given.
// Run: java stubs/AmapStub.java [port]   (default 7900; f3.properties points gould.map.url here)
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AmapStub {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7900;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/position", exchange -> {
            Map<String, String> form = parseForm(read(exchange.getRequestBody()) + "&"
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery()));
            String answer = locate(form);
            System.out.println("request " + form + " -> " + answer);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Amap stand-in listening on 127.0.0.1:" + port + "/position");
    }

    /** The answer for one request: the weighted centre of the cells (bts, nearbts) and Wi-Fi points (macs). */
    static String locate(Map<String, String> form) {
        String key = form.get("key");
        // Any key that is non-empty and not "null" is accepted here, unlike Amap, which checks the
        // key against its registered accounts.
        if (key == null || key.isEmpty() || "null".equals(key)) {
            return "{\"status\":\"0\",\"info\":\"INVALID_USER_KEY\",\"infocode\":\"10001\"}";
        }
        double lng = 0, lat = 0, weights = 0;
        for (String field : new String[] {"bts", "nearbts", "macs"}) {
            String value = form.get(field);
            if (value == null || value.isEmpty()) {
                continue;
            }
            for (String point : value.split("\\|")) {
                String[] parts = point.split(",");
                if (parts.length < 2) {
                    continue;
                }
                String identity = "macs".equals(field) ? parts[0] : String.join(",", java.util.Arrays.copyOf(parts, parts.length - 1));
                double signal = parse(parts[parts.length - 1]);
                double weight = 1.0 / Math.max(1.0, Math.abs(signal));
                long hash = identity.hashCode() & 0xffffffffL;
                lng += weight * (73.5 + (hash % 60000) / 1000.0);
                lat += weight * (18.5 + ((hash / 60000) % 34000) / 1000.0);
                weights += weight;
            }
        }
        if (weights == 0) {
            return "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"result\":{\"type\":\"0\"}}";
        }
        // The radius is fixed at 550 in this stub, unlike Amap, which reports an accuracy that
        // varies with each result.
        return String.format(Locale.ROOT,
                "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"result\":{\"type\":\"4\",\"location\":\"%.6f,%.6f\",\"radius\":\"550\"}}",
                lng / weights, lat / weights);
    }

    private static double parse(String number) {
        try {
            return Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, String> parseForm(String form) throws java.io.UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
