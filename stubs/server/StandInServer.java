// Stand-in for the schedule server, for the tests and the start command: serves, on a loopback
// port, the schedule file (GET /schedule.xml) and the room statuses (GET /roomstatus) it is given.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class StandInServer implements AutoCloseable {
    public final HttpServer server;
    public volatile String schedule;
    public volatile String roomStatuses;

    public StandInServer(String schedule, String roomStatuses) throws IOException {
        this.schedule = schedule;
        this.roomStatuses = roomStatuses;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/schedule.xml", exchange -> respond(exchange, "application/xml", this.schedule));
        server.createContext("/roomstatus", exchange -> respond(exchange, "application/json", this.roomStatuses));
        server.start();
    }

    /** The base address to put in the app's "server_url" setting. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    private static void respond(com.sun.net.httpserver.HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
