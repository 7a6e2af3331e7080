// Stand-in for the account server (not the real one): a small working replacement, JDK only, in memory,
// on loopback. Run: java stubs/accountserver/AccountServer.java [port [login types, comma-separated]]
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AccountServer {

    public static final String DEFAULT_TYPES = "tourist,line,facebook,google";

    private final HttpServer server;

    private final String[] types;

    /** account -> {password, bound email or ""} */
    private final Map<String, String[]> accounts = new HashMap<>();

    /** "provider:userId" -> account */
    private final Map<String, String> providerUsers = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    public AccountServer(int port, String types) throws IOException {
        this.types = types.split(",");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", exchange -> {
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
            reply(exchange, "application/json", answer(form(body), exchange.getRequestHeaders().getFirst("Host")));
        });
        server.createContext("/protocol", exchange -> reply(exchange, "text/html",
                "<html><body><h1>User agreement</h1><p>Play fair and keep your password to yourself.</p></body></html>"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new AccountServer(port, args.length > 1 ? args[1] : DEFAULT_TYPES);
        System.out.println("account server on 127.0.0.1:" + port);
    }

    public synchronized String answer(Map<String, String> p, String host) {
        String func = p.getOrDefault("func", "");
        String account = p.getOrDefault("account", "");
        String password = p.getOrDefault("password", "");
        String email = p.getOrDefault("email", "");
        String[] stored = accounts.get(account);
        switch (func) {
            case "init":
                return answer(1, "ok", "{\"lointype\":[" + quoteAll(types) + "],\"protocol\":" + quote("http://" + host + "/protocol") + "}");
            case "create":
                String guest;
                do {
                    guest = "guest" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(guest));
                return answer(1, "ok", "{\"account\":" + quote(guest) + ",\"password\":" + quote(secret()) + "}");
            case "register":
                if (account.isEmpty() || password.isEmpty()) {
                    return answer(0, "account and password are required", null);
                }
                if (stored != null) {
                    return answer(0, "this account is taken", null);
                }
                if (!password.equals(p.get("repassword"))) {
                    return answer(0, "the two passwords differ", null);
                }
                accounts.put(account, new String[]{password, ""});
                return accountAnswer("registered", account);
            case "login":
                if (stored == null || !stored[0].equals(password)) {
                    return answer(0, "wrong account or password", null);
                }
                return accountAnswer("login succeeded", account);
            case "facebook":
            case "google":
            case "line":
                String userId = p.getOrDefault("userId", "");
                if (userId.isEmpty() || p.getOrDefault("access_token", "").isEmpty()) {
                    return answer(0, "no " + func + " user", null);
                }
                String bound = providerUsers.get(func + ":" + userId);
                if (bound == null) {
                    int n = accounts.size();
                    do {
                        bound = func + (++n);
                    } while (accounts.containsKey(bound));
                    accounts.put(bound, new String[]{secret(), ""});
                    providerUsers.put(func + ":" + userId, bound);
                }
                return accountAnswer("login succeeded", bound);
            case "bindemail":
                if (stored == null) {
                    return answer(0, "unknown account", null);
                }
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return answer(0, "malformed email", null);
                }
                stored[1] = email;
                return accountAnswer("email bound", account);
            case "forgetpwd":
                if (stored == null || stored[1].isEmpty() || !stored[1].equalsIgnoreCase(email) || password.isEmpty()) {
                    return answer(0, "account and email do not match", null);
                }
                stored[0] = password;
                return accountAnswer("password reset", account);
            default:
                return answer(0, "unknown func " + func, null);
        }
    }

    private String accountAnswer(String msg, String account) {
        String[] stored = accounts.get(account);
        return answer(1, msg, "{\"account\":" + quote(account) + ",\"password\":" + quote(stored[0])
                + ",\"is_email\":\"" + (stored[1].isEmpty() ? "0" : "1") + "\"}");
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private String secret() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            s.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        }
        return s.toString();
    }

    private static String quoteAll(String[] values) {
        StringBuilder s = new StringBuilder();
        for (String value : values) {
            s.append(s.length() == 0 ? "" : ",").append(quote(value));
        }
        return s.toString();
    }

    private static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            q.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return q.append('"').toString();
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
