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

    private final String types;

    /** account -> {password, bound email or ""} */
    private final Map<String, String[]> accounts = new HashMap<>();

    /** "provider:userId" -> account */
    private final Map<String, String> providerUsers = new HashMap<>();

    private final SecureRandom random = new SecureRandom();

    public AccountServer(int port, String types) throws IOException {
        this.types = "\"" + types.replace(",", "\",\"") + "\"";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", exchange -> {
            Map<String, String> params = new HashMap<>();
            String body = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).readLine();
            for (String pair : body == null ? new String[0] : body.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            reply(exchange, "application/json", answer(params, exchange.getRequestHeaders().getFirst("Host")));
        });
        server.createContext("/protocol", exchange -> reply(exchange, "text/html",
                "<html><body><h1>User agreement</h1></body></html>"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765, args.length > 1 ? args[1] : DEFAULT_TYPES);
    }

    public synchronized String answer(Map<String, String> p, String host) {
        String func = p.getOrDefault("func", "");
        String account = p.getOrDefault("account", "");
        String password = p.getOrDefault("password", "");
        String email = p.getOrDefault("email", "");
        String[] stored = accounts.get(account);
        switch (func) {
            case "init":
                return answer(1, "ok", "{\"lointype\":[" + types + "],\"protocol\":\"http://" + host + "/protocol\"}");
            case "create":
                do {
                    account = "guest" + (100000 + random.nextInt(900000));
                } while (accounts.containsKey(account));
                return answer(1, "ok", "{\"account\":\"" + account + "\",\"password\":\"" + secret() + "\"}");
            case "register":
                if (account.isEmpty() || password.isEmpty() || stored != null) {
                    return answer(0, "this account is empty or taken", null);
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
                String user = func + ":" + p.getOrDefault("userId", "");
                if (user.endsWith(":") || p.getOrDefault("access_token", "").isEmpty()) {
                    return answer(0, "no " + func + " user", null);
                }
                if (!providerUsers.containsKey(user)) {
                    int n = accounts.size();
                    while (accounts.containsKey(func + n)) {
                        n++;
                    }
                    accounts.put(func + n, new String[]{secret(), ""});
                    providerUsers.put(user, func + n);
                }
                return accountAnswer("login succeeded", providerUsers.get(user));
            case "bindemail":
                if (stored == null || !email.matches("[^@\\s\"]+@[^@\\s\"]+\\.[^@\\s\"]+")) {
                    return answer(0, "unknown account or malformed email", null);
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
                return answer(0, "unknown func", null);
        }
    }

    private String accountAnswer(String msg, String account) {
        String[] stored = accounts.get(account);
        return answer(1, msg, "{\"account\":\"" + quote(account) + "\",\"password\":\"" + quote(stored[0])
                + "\",\"is_email\":\"" + (stored[1].isEmpty() ? "0" : "1") + "\"}");
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String quote(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private String secret() {
        return String.format("%08x", random.nextInt());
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
