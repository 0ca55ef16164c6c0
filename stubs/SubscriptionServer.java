import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the subscription (billing) server that a TYPE=TCC JAD asks; not the real service.
 * It answers on this machine only, in the replies that GameMain parses:
 * /check?gameid=ID gives "return=0;auth=<this server>/auth?gameid=ID;wap=<this server>/wap;",
 * /auth?gameid=ID gives "retcode=0" (not subscribed), or "retcode=1" once a test's own call to
 * subscribe(ID) in the same JVM has marked that gameid paid. Nothing else marks a gameid paid.
 * Start it with: java stubs/SubscriptionServer.java [port] (8931 unless given).
 */
public final class SubscriptionServer {
    public static final int PORT = 8931;
    private static final Set<String> SUBSCRIBED = Collections.synchronizedSet(new HashSet<String>());
    /** Every request the server answered, path and query as asked. */
    public static final Vector<String> ASKED = new Vector<String>();

    /** Marks a gameid paid; only a test calls this. */
    public static void subscribe(String gameid) {
        SUBSCRIBED.add(gameid);
    }

    public static HttpServer start(int port) throws IOException {
        final String base = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/check", exchange -> {
            String gameid = gameid(exchange);
            reply(exchange, "return=0;auth=" + base + "/auth?gameid=" + gameid + ";wap=" + base + "/wap;");
        });
        server.createContext("/auth", exchange ->
            reply(exchange, "retcode=" + (SUBSCRIBED.contains(gameid(exchange)) ? 1 : 0)));
        server.createContext("/wap", exchange -> reply(exchange, "Subscription page (stand-in)"));
        server.start();
        return server;
    }

    private static String gameid(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        return query != null && query.startsWith("gameid=") ? query.substring(7) : "";
    }

    private static void reply(HttpExchange exchange, String body) throws IOException {
        ASKED.addElement(exchange.getRequestURI().toString());
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("subscription stand-in on http://127.0.0.1:" + port);
    }
}
