/*
 * Stand-in of the app's HTTP backend (which can't be had here): <base>/api.php?s=<route>&<query>,
 * answering {"status":200,"msg":"...","result":...}. Java, the JDK's HttpServer and Gson.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BackendServer {
    private static BackendServer running;

    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 = a free one).
     */
    public static synchronized BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer backend = new BackendServer(http);
        http.createContext("/", backend::handle);
        http.start();
        running = backend;
        return backend;
    }

    public static synchronized BackendServer running() {
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = "{\"status\":404,\"msg\":\"no such route\",\"result\":null}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + backend.url());
    }
}
