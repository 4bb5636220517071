// Stand-in for the shop's web API (https://store.example/api/), which can't be had here: a small
// server that answers POST login, categories, subcategory and products under /api/ from the data
// file shop-data.txt beside it, in the JSON the app's responses read. JDK only.
// Run: java stubs/host/ShopApi.java PORT [DATA_FILE]; then point the app at
// http://127.0.0.1:PORT/api/ (system property misestix.api).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class ShopApi {
    public static final Path DATA = Paths.get("stubs/host/shop-data.txt");

    private final List<String[]> users = new ArrayList<>();
    private final List<String[]> categories = new ArrayList<>();
    private final List<String[]> products = new ArrayList<>();

    ShopApi(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "user": users.add(f); break;
                case "category": categories.add(f); break;
                case "product": products.add(f); break;
                default: throw new IOException("Unknown record: " + line);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : DATA);
        System.out.println("Shop API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    /** Starts the server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, Path data) throws IOException {
        ShopApi api = new ShopApi(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", api::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parseForm(body);
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        int code = 200;
        String json;
        if (!exchange.getRequestMethod().equals("POST")) {
            code = 405;
            json = reply("error", "POST only", null);
        } else if (path.equals("login")) {
            String[] user = find(users, 1, form.get("login_pin"));
            if (user == null) {
                json = reply("error", "Invalid PIN", null);
            } else {
                json = reply("success", "Login successful", "{" + field("api_token", user[2]) + ","
                        + field("username", user[3]) + "," + field("first_name", user[4]) + ","
                        + field("last_name", user[5]) + "," + field("email", user[6]) + "}");
            }
        } else if (path.equals("categories")) {
            json = reply("success", "Categories", categoriesOf("0"));
        } else if (path.equals("subcategory")) {
            json = reply("success", "Sub categories", categoriesOf(form.getOrDefault("catid", "")));
        } else if (path.equals("products")) {
            json = reply("success", "Products", productsFor(form));
        } else {
            code = 404;
            json = reply("error", "Unknown method " + path, null);
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The categories whose parent is parentId, each with the count of its own sub-categories. */
    private String categoriesOf(String parentId) {
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] c : categories) {
            if (!c[3].equals(parentId)) continue;
            int count = 0;
            for (String[] child : categories) if (child[3].equals(c[1])) count++;
            list.add("{\"id\":" + c[1] + "," + field("name", c[2]) + ",\"parent_id\":" + c[3]
                    + ",\"count\":" + count + ",\"delstatus\":0," + field("created_at", c[4]) + ","
                    + field("updated_at", c[4]) + "}");
        }
        return list.toString();
    }

    /**
     * With a keyword: the products whose name holds it (all for an empty one). Otherwise the
     * products of the category catid and, when given, of the sub-category subcatid.
     */
    private String productsFor(Map<String, String> form) {
        String keyword = form.get("keyword");
        StringJoiner list = new StringJoiner(",", "[", "]");
        for (String[] p : products) {
            boolean match = keyword != null
                    ? p[2].toLowerCase().contains(keyword.toLowerCase())
                    : p[3].equals(form.get("catid"))
                            && (!form.containsKey("subcatid") || p[4].equals(form.get("subcatid")));
            if (!match) continue;
            list.add("{\"id\":" + p[1] + "," + field("product_name", p[2]) + "," + field("category_id", p[3])
                    + ",\"sub_category\":" + p[4] + "," + field("expire_in_days", p[5]) + ","
                    + field("expire_in_hours", p[6]) + "," + field("disgard", p[7]) + ",\"delstatus\":0,"
                    + field("created_at", p[8]) + "," + field("updated_at", p[8]) + "}");
        }
        return list.toString();
    }

    private static String[] find(List<String[]> records, int column, String value) {
        for (String[] r : records) if (r[column].equals(value)) return r;
        return null;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String reply(String status, String message, String data) {
        return "{" + field("status", status) + "," + field("message", message)
                + (data == null ? "" : ",\"data\":" + data) + "}";
    }

    private static String field(String name, String value) {
        return "\"" + name + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
