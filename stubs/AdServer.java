// Stand-in for the ad server, which is not part of this library: serves GET /<kind label> from
// stubs/ads/<kind label>.json (404 when there is none) and counts GET /impression.
// Run from the project's root: java stubs/AdServer.java PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

public class AdServer {

    public final AtomicInteger impressions = new AtomicInteger();
    private final HttpServer server;

    public AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL the ad view's settings point at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println(exchange.getRequestMethod() + " " + path);
        Path ad = Path.of("stubs/ads" + path + ".json");
        byte[] body = new byte[0];
        int status = 200;
        if (path.equals("/impression"))
            body = String.valueOf(impressions.incrementAndGet()).getBytes();
        else if (Files.isRegularFile(ad))
            body = Files.readAllBytes(ad);
        else
            status = 404;
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new AdServer(Integer.parseInt(args[0])).url());
    }
}
