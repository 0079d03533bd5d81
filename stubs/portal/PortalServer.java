/* Stand-in for the portal server, which can't be had here: answers /service/api/link.php with the links of a file, one "title url" a line. */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PortalServer {
    HttpServer server;

    public PortalServer(final Path linksFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/service/api/link.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONArray msg = new JSONArray();
                    for (String line : Files.readAllLines(linksFile)) {
                        int space = line.lastIndexOf(' ');
                        msg.put(new JSONObject().put("link_id", String.valueOf(msg.length() + 1))
                                .put("link_title", line.substring(0, space)).put("link_link", line.substring(space + 1)));
                    }
                    byte[] body = new JSONObject().put("result", 1).put("msg", msg).toString().getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } catch (Exception e) {
                    exchange.sendResponseHeaders(500, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
