// Stand-in for the app's REST server, which can't be had here: serves the calls of the app's
// ApiService on 127.0.0.1, computing every answer from users and products loaded from a JSON file.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses each request's URL-encoded body into a form map, picks the user whose token matches the
 * Bearer header, and routes on the last path segment; products needs no user, and the other calls
 * are refused without one. Replies go out as JSON with HTTP status 200, and the status field tells
 * success from refusal. Claims and password changes alter only the in-memory data, which a later
 * load replaces. handle and load synchronize on the same object, so a reload never interleaves
 * with a request.
 */
public class StubServer {

    static final int MINIMUM_CLAIM = 500;

    /** A reward ledger entry: type "credit" adds to the total reward, "claim" to the claimed. */
    static class Entry {
        String type, remark, created_at;
        double amount;
    }

    static class User {
        int id, sponsor;
        String token, password, name, mobile, rank, joining_date, status;
        List<Entry> history = new ArrayList<>();
    }

    static class Data {
        List<User> users;
        List<JsonObject> products;
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private Data data;

    public StubServer(int port, String dataFile) throws IOException {
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in server at http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public synchronized void load(String dataFile) throws IOException {
        data = gson.fromJson(Files.readString(Paths.get(dataFile)), Data.class);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        User user = null;
        for (User u : data.users) {
            if (("Bearer " + u.token).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                user = u;
            }
        }
        String call = ex.getRequestURI().getPath().replaceAll(".*/", "");
        Map<String, Object> reply;
        if (call.equals("products")) {
            reply = products();
        } else if (user == null) {
            reply = refuse("Invalid token");
        } else {
            switch (call) {
                case "team": reply = team(user); break;
                case "reward": reply = reward(user); break;
                case "reward_claim": reply = claim(user, form); break;
                case "change_password": reply = changePassword(user, form); break;
                default: reply = refuse("Unknown call");
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private Map<String, Object> team(User user) {
        List<Map<String, Object>> members = new ArrayList<>();
        for (User u : data.users) {
            if (u.sponsor == user.id) {
                members.add(map("id", u.id, "name", u.name, "mobile", u.mobile, "rank", u.rank,
                        "joining_date", u.joining_date, "status", u.status));
            }
        }
        if (members.isEmpty()) {
            return refuse("No direct members");
        }
        return map("status", true, "team", map("total_direct", members.size(), "members", members));
    }

    private Map<String, Object> products() {
        if (data.products.isEmpty()) {
            return refuse("No products");
        }
        return map("status", true, "count", data.products.size(), "products", data.products);
    }

    private Map<String, Object> reward(User user) {
        double total = sum(user, "credit"), claimed = sum(user, "claim");
        return map("status", true, "reward", map("total_reward", total, "claimed_reward", claimed,
                "available_reward", total - claimed), "history", user.history);
    }

    private Map<String, Object> claim(User user, Map<String, String> form) {
        double amount = Double.parseDouble(form.getOrDefault("amount", "0"));
        double available = sum(user, "credit") - sum(user, "claim");
        if (amount < MINIMUM_CLAIM) {
            return refuse("Minimum claim is ₹" + MINIMUM_CLAIM);
        }
        if (amount > available) {
            return refuse("Claim exceeds the available reward of ₹" + available);
        }
        Entry e = new Entry();
        e.type = "claim";
        e.amount = amount;
        e.remark = form.get("method") + " " + form.get("account_number") + " " + form.get("ifsc");
        e.created_at = LocalDateTime.now().withNano(0).toString();
        user.history.add(e);
        return map("status", true, "message", "Claim of ₹" + amount + " submitted",
                "available_reward", available - amount, "minimum_claim", MINIMUM_CLAIM);
    }

    private Map<String, Object> changePassword(User user, Map<String, String> form) {
        if (!user.password.equals(form.get("old_password"))) {
            return refuse("Current password is wrong");
        }
        String newPassword = form.getOrDefault("new_password", "");
        if (newPassword.isEmpty()) {
            return refuse("New password is empty");
        }
        user.password = newPassword;
        return map("status", true, "message", "Password changed");
    }

    private static double sum(User user, String type) {
        double sum = 0;
        for (Entry e : user.history) {
            if (type.equals(e.type)) {
                sum += e.amount;
            }
        }
        return sum;
    }

    private static Map<String, Object> refuse(String message) {
        return map("status", false, "message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }
}
