/*
 * Stands in for the app's PHP backend (BASE_URL + waterboy/app/*.php), which can't be reached
 * from here. It serves the eight endpoints of ServiceInterface on 127.0.0.1, takes their
 * multipart fields and answers JSON in the shapes of the beanResponse classes. Its customers live
 * in memory, seeded from customers.json beside this file.
 */
package waterboy;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
    static final String SECURE_CODE = "534253";
    static final String SEED = "stubs/backend/waterboy/customers.json";

    public static class Customer {
        public String id, phone, password, name, email, address, gst, planname, plansno, bottles, wallet;
        public List<Map<String, String>> deliveries = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Customer> customers;
    private final Set<String> txnids = new HashSet<>();
    private final Map<String, String> otps = new HashMap<>();
    private final HttpServer server;

    private BackendServer() throws IOException {
        try (Reader reader = new FileReader(SEED, StandardCharsets.UTF_8)) {
            customers = gson.fromJson(reader, new TypeToken<List<Customer>>() {}.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/waterboy/app/", this::handle);
    }

    /** Starts a replacement with fresh seed data on a free port of 127.0.0.1. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private Customer customer(String id) {
        for (Customer c : customers) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** The last code sent to a phone, as the text message would bring it. */
    public synchronized String otp(String phone) {
        return otps.get(phone);
    }

    public synchronized Customer byPhone(String phone) {
        for (Customer c : customers) {
            if (c.phone.equals(phone)) {
                return c;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1).replace(".php", "");
        Map<String, String> fields = parseMultipart(exchange);
        Map<String, Object> reply;
        synchronized (this) {
            reply = answer(endpoint, fields);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> answer(String endpoint, Map<String, String> f) {
        switch (endpoint) {
            case "new_user_registration": {
                if (byPhone(f.get("phone")) != null) {
                    return reply(2, "This phone number is already registered", null);
                }
                Customer c = new Customer();
                int next = 100;
                for (Customer other : customers) {
                    next = Math.max(next, Integer.parseInt(other.id));
                }
                c.id = String.valueOf(next + 1);
                c.name = f.get("fullname");
                c.email = f.get("email");
                c.phone = f.get("phone");
                c.address = f.get("address");
                c.password = f.get("password");
                c.gst = f.get("gst");
                c.planname = "";
                c.plansno = "";
                c.bottles = "0";
                c.wallet = "0";
                customers.add(c);
                return reply(1, "Your account has been created", c.id);
            }
            case "send_otp":
                if (byPhone(f.get("phone")) != null) {
                    return reply(2, "This phone number is already registered", null);
                }
                return reply(1, "OTP sent", info("otp", newOtp(f.get("phone"))));
            case "user_signin": {
                Customer c = byPhone(f.get("phone"));
                if (c == null || !c.password.equals(f.get("password"))) {
                    return reply(0, "Wrong phone number or password", null);
                }
                if (c.planname.isEmpty()) {
                    return reply(2, "Please choose a water plan first", null);
                }
                return reply(1, "Welcome", info("userid", c.id, "fullname", c.name, "email", c.email, "phone", c.phone,
                        "address", c.address, "plan_name", c.planname, "plansno", c.plansno, "wallet", c.wallet));
            }
            case "user_forgot_password": {
                Customer c = byPhone(f.get("phone"));
                if (c == null) {
                    return reply(0, "This phone number is not registered", null);
                }
                return reply(1, "OTP sent", info("otp", newOtp(c.phone), "userid", c.id));
            }
            case "new_password": {
                Customer c = customer(f.get("userid"));
                if (c == null) {
                    return reply(0, "Unknown user", null);
                }
                c.password = f.get("password");
                return reply(1, "Password changed", null);
            }
            case "get_custdetailplan":
            case "get_custdeliverylist":
            case "add_payment": {
                Customer c = customer(f.get("custid"));
                if (!SECURE_CODE.equals(f.get("securecode")) || c == null) {
                    return reply(0, "Invalid request", null);
                }
                if (endpoint.equals("add_payment")) {
                    if (!txnids.add(f.get("txnid"))) {
                        return reply(0, "This transaction is already recorded", null);
                    }
                    c.wallet = new BigDecimal(c.wallet).add(new BigDecimal(f.get("amount"))).stripTrailingZeros().toPlainString();
                    return reply(1, "Money added to your wallet", info("wallet", c.wallet));
                }
                if (c.planname.isEmpty()) {
                    return reply(2, "Please choose a water plan first", null);
                }
                if (endpoint.equals("get_custdeliverylist")) {
                    return reply(1, "Delivery list", c.deliveries);
                }
                return reply(1, "Customer details", info("name", c.name, "address", c.address, "phone", c.phone,
                        "planname", c.planname, "no_of_bottle", c.bottles, "wallet", c.wallet));
            }
            default:
                return null;
        }
    }

    private String newOtp(String phone) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(phone, otp);
        return otp;
    }

    private static Map<String, Object> reply(int status, String msg, Object information) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("msg", msg);
        if (information != null) {
            reply.put("Information", information);
        }
        return reply;
    }

    private static Map<String, String> info(String... pairs) {
        Map<String, String> info = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            info.put(pairs[i], pairs[i + 1]);
        }
        return info;
    }

    /** The text fields of a multipart/form-data body, by name. */
    private static Map<String, String> parseMultipart(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (type == null || !type.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return fields;
    }
}
