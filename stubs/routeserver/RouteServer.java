// Stand-in for a routing server: answers the app's route requests on this machine. It has no road
// data, so a route is the straight line between the two points, its length the great-circle
// distance and its duration that length at a fixed speed.
package routeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RouteServer {
    /** Assumed average tanker speed in town, for every duration. */
    private static final double SPEED_KMH = 30.0;
    /** Points per route, both ends included, so the drawn line has its own geometry. */
    private static final int ROUTE_POINTS = 11;
    private static final double EARTH_RADIUS_M = 6_371_000.0;
    private static final String NUM = "(-?\\d+(?:\\.\\d+)?)";
    private static final Pattern PATH =
            Pattern.compile("/route/v1/driving/" + NUM + "," + NUM + ";" + NUM + "," + NUM);

    private RouteServer() {}

    /** Starts serving on port (0 picks a free one); stop it with server.stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/route/v1/driving/", RouteServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5000;
        start(port);
        System.out.println("Route server stand-in on http://localhost:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        int status = body == null ? 400 : 200;
        byte[] bytes = (body == null ? "{\"code\":\"InvalidQuery\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer's JSON, or null for a request that isn't a valid route query. */
    static String route(String method, String path) {
        Matcher m = PATH.matcher(path);
        if (!"GET".equals(method) || !m.matches()) return null;
        double lng1 = Double.parseDouble(m.group(1)), lat1 = Double.parseDouble(m.group(2));
        double lng2 = Double.parseDouble(m.group(3)), lat2 = Double.parseDouble(m.group(4));
        if (Math.abs(lat1) > 90 || Math.abs(lat2) > 90 || Math.abs(lng1) > 180 || Math.abs(lng2) > 180) return null;

        double distance = greatCircleMeters(lat1, lng1, lat2, lng2);
        double duration = distance / (SPEED_KMH / 3.6);
        StringBuilder coords = new StringBuilder();
        for (int i = 0; i < ROUTE_POINTS; i++) {
            double f = i / (double) (ROUTE_POINTS - 1);
            if (i > 0) coords.append(',');
            coords.append(String.format(Locale.ROOT, "[%.6f,%.6f]", lng1 + (lng2 - lng1) * f, lat1 + (lat2 - lat1) * f));
        }
        return String.format(Locale.ROOT,
                "{\"code\":\"Ok\",\"routes\":[{\"distance\":%.1f,\"duration\":%.1f,"
                        + "\"geometry\":{\"type\":\"LineString\",\"coordinates\":[%s]}}]}",
                distance, duration, coords);
    }

    private static double greatCircleMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return EARTH_RADIUS_M * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
