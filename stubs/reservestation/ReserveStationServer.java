// Stand-in for the ReserveStation server the app signs in to: a small HTTP server on 127.0.0.1 with the accounts of a data file.
package reservestation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ReserveStationServer implements HttpHandler {
    private static final String API = "/ReserveStation/api/app/user/";

    /** userId -> {userId, password, email, employeeId, employeeName} */
    private final Map<String, String[]> accounts = new HashMap<String, String[]>();
    /** token -> userId */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private HttpServer server;

    public ReserveStationServer(File accountsFile) throws IOException {
        for (String line : Files.readAllLines(accountsFile.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split(",");
                accounts.put(fields[0], fields);
            }
        }
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the server address
     * as the app saves it, ending in "/".
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized boolean checkPassword(String userId, String password) {
        String[] account = accounts.get(userId);
        return account != null && account[1].equals(password);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        // The app joins "<server>/" and "/ReserveStation/...", so the path may start with "//".
        String path = exchange.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
        String reply;
        if (path.equals(API + "login")) {
            reply = login(params);
        } else if (path.equals(API + "findPassword")) {
            reply = findPassword(params.get("email"));
        } else if (path.equals(API + "updatePassword")) {
            reply = updatePassword(params);
        } else if (path.equals(API + "logout")) {
            tokens.remove(params.get("token"));
            reply = "{\"status\":0}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    private String login(Map<String, String> params) {
        if (params.get("clientId") == null || params.get("clientId").isEmpty()) {
            return error("clientId is required");
        }
        String userId = params.get("userId");
        if (!checkPassword(userId, params.get("passWord"))) {
            return error("Wrong user id or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        String[] account = accounts.get(userId);
        return "{\"status\":0,\"token\":" + quote(token) + ",\"userinfo\":{\"email\":" + quote(account[2])
                + ",\"employeeId\":" + quote(account[3]) + ",\"employeeName\":" + quote(account[4]) + "}}";
    }

    private String findPassword(String email) {
        for (String[] account : accounts.values()) {
            if (account[2].equals(email)) {
                return "{\"status\":0}";
            }
        }
        return error("Unknown email");
    }

    private String updatePassword(Map<String, String> params) {
        String userId = tokens.get(params.get("token"));
        if (userId == null) {
            return error("Token invalid");
        }
        if (!checkPassword(userId, params.get("password"))) {
            return error("Wrong password");
        }
        accounts.get(userId)[1] = params.get("newPassword");
        return "{\"status\":0}";
    }

    private static String error(String msg) {
        return "{\"status\":1,\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Parameters from the query string and from a form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        decode(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        }
        return params;
    }

    private static void decode(String query, Map<String, String> params) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
