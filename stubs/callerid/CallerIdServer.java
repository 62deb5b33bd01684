// Stand-in for the caller ID web service that the app calls (outside code that can't be had here):
// a small server on the JDK's own HTTP server that records forwarded calls and answers in the shape
// of ApiResult. Run it with `java stubs/callerid/CallerIdServer.java <port>`, then point the app's
// "ApiUrl" setting at http://127.0.0.1:<port>.
package callerid;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class CallerIdServer {
    /** The recorded calls, each its query parameters, in the order they came. */
    public final BlockingQueue<Map<String, String>> calls = new LinkedBlockingQueue<>();
    private final AtomicInteger lastId = new AtomicInteger();
    private final HttpServer server;

    public CallerIdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/callerid/callrequest", this::callRequest);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void callRequest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String missing = query.getOrDefault("CompanyID", "").isEmpty() ? "CompanyID"
                : query.getOrDefault("CD", "").isEmpty() ? "CD" : null;
        int status;
        String body;
        if (missing != null) {
            status = 400;
            body = "{\"Status\":400,\"Message\":\"The call was not recorded\",\"Valid\":[{\"Key\":\"" + missing
                    + "\",\"Value\":\"" + missing + " is required\"}],\"RecordCount\":0,\"ID\":0}";
        } else {
            int id = lastId.incrementAndGet();
            calls.add(query);
            System.out.println("call " + id + ": company " + query.get("CompanyID") + ", NCID " + query.get("NCID")
                    + ", number " + query.get("CD"));
            status = 200;
            body = "{\"Status\":200,\"Message\":\"Call recorded\",\"Valid\":[],\"RecordCount\":1,\"ID\":" + id + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        CallerIdServer server = new CallerIdServer(Integer.parseInt(args[0]));
        System.out.println("caller ID service stand-in on http://127.0.0.1:" + server.port());
    }
}
