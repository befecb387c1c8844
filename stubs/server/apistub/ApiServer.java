// Stand-in for the app's own back end (the server behind io.swagger.client.api.AppApi), plus the
// card token endpoint of the billing service that the Stripe stand-in calls. A small working
// server on 127.0.0.1 only, JDK only, state in memory: customers and their cards per user token,
// card tokens, default card, push tokens, and matching an uploaded screenshot to reference images.
//
// By hand: java stubs/server/apistub/ApiServer.java <port, 0 = free> <reference-folder>
// The folder holds images (png, jpg, jpeg, gif, bmp), each beside a .json file of the same base
// name holding the snap result answered when an upload matches it, e.g. shoe.png + shoe.json.
// In tests: ApiServer.start(0, folder) ... baseUrl() ... stop().
package apistub;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {

    /** Largest Hamming distance between two 64-bit average hashes that still counts as a match. */
    public static final int MAX_HASH_DISTANCE = 10;

    private static class Card {
        String id, last4, name, brand;
        int expMonth, expYear;
    }

    private static class Customer {
        String id;
        String defaultSource;
        final List<Card> sources = new ArrayList<>();
    }

    private static class Reference {
        long hash;
        String json;
    }

    private static class Reply {
        final int status;
        final String body; // null: no body

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer mServer;
    private final List<Reference> mReferences = new ArrayList<>();
    private final Map<String, Customer> mCustomers = new HashMap<>(); // by user token
    private final Map<String, Card> mCardTokens = new HashMap<>(); // tok_... -> card, single use
    private final Map<String, String> mPushTokens = new HashMap<>(); // user token -> push token
    private int mCustomerCount, mTokenCount, mCardCount;

    private ApiServer(int port, File referenceFolder) throws IOException {
        loadReferences(referenceFolder);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free port; a null folder means no reference images. */
    public static ApiServer start(int port, File referenceFolder) throws IOException {
        return new ApiServer(port, referenceFolder);
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080", the base path to give the app. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The push token last registered with that user token, or null. */
    public synchronized String pushTokenOf(String userToken) {
        return mPushTokens.get(userToken);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File folder = args.length > 1 ? new File(args[1]) : null;
        ApiServer server = start(port, folder);
        System.out.println("API stand-in listening on " + server.baseUrl()
                + " (" + server.mReferences.size() + " reference images)");
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            reply = route(route, exchange.getRequestHeaders(), body);
        } catch (RuntimeException e) {
            reply = error(500, "Internal error: " + e);
        }
        byte[] bytes = reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 0) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private synchronized Reply route(String route, Headers headers, byte[] body) {
        if (route.equals("POST /v1/tokens")) {
            String auth = headers.getFirst("Authorization");
            // Only Bearer here; Stripe also takes the key as the Basic auth user name.
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                return error(401, "Invalid API key provided.");
            }
            return createCardToken(parseForm(body));
        }
        if (!route.matches("GET /stripe/customer|POST /stripe/customer/(sources|default_source)|POST /(snap|push_token)")) {
            return error(404, "No such route: " + route);
        }
        String user = headers.getFirst("snapme-token");
        if (user == null || user.trim().isEmpty()) {
            return error(401, "Missing snapme-token header.");
        }
        Customer customer = mCustomers.get(user);
        if (customer == null) {
            customer = new Customer();
            customer.id = "cus_" + (++mCustomerCount);
            mCustomers.put(user, customer);
        }
        switch (route) {
            case "GET /stripe/customer":
                return new Reply(200, customerJson(customer));
            case "POST /stripe/customer/sources": {
                String source = parseForm(body).get("source");
                Card card = source == null ? null : mCardTokens.remove(source);
                if (card == null) {
                    return error(400, "No such token: " + source);
                }
                customer.sources.add(card);
                if (customer.defaultSource == null) {
                    customer.defaultSource = card.id; // the first card becomes the default
                }
                return new Reply(200, customerJson(customer));
            }
            case "POST /stripe/customer/default_source": {
                String source = parseForm(body).get("source");
                for (Card card : customer.sources) {
                    if (card.id.equals(source)) {
                        customer.defaultSource = card.id;
                        return new Reply(200, customerJson(customer));
                    }
                }
                return error(400, "The customer has no card " + source);
            }
            case "POST /push_token": {
                String token = parseForm(body).get("token");
                if (token == null || token.isEmpty()) {
                    return error(400, "Missing token.");
                }
                mPushTokens.put(user, token);
                return new Reply(200, null);
            }
            default: // POST /snap
                return snap(body);
        }
    }

    private static Reply error(int status, String message) {
        // Only a message here; Stripe's errors also carry type and code.
        return new Reply(status, "{\"error\":{\"message\":" + str(message) + "}}");
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    // ---- Cards ----

    private Reply createCardToken(Map<String, String> form) {
        String number = form.getOrDefault("card[number]", "").replaceAll("[ -]", "");
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            return error(402, "Your card number is incorrect.");
        }
        int month = toInt(form.get("card[exp_month]"));
        if (month < 1 || month > 12) {
            return error(402, "Your card's expiration month is invalid.");
        }
        int year = toInt(form.get("card[exp_year]"));
        if (year >= 0 && year < 100) {
            year += 2000;
        }
        if (year < 0 || YearMonth.of(year, month).isBefore(YearMonth.now())) {
            return error(402, "Your card has expired.");
        }
        String cvc = form.get("card[cvc]");
        if (cvc == null || !cvc.matches("\\d{3,4}")) {
            return error(402, "Your card's security code is invalid.");
        }
        Card card = new Card();
        card.id = "card_" + (++mCardCount);
        card.last4 = number.substring(number.length() - 4);
        card.expMonth = month;
        card.expYear = year;
        // An absent name gives an empty name here; Stripe answers null.
        card.name = form.getOrDefault("card[name]", "");
        card.brand = brand(number);
        // Counted ids here; Stripe's token and card ids are random.
        String token = "tok_" + (++mTokenCount);
        mCardTokens.put(token, card);
        return new Reply(200, "{\"id\":" + str(token) + ",\"object\":\"token\",\"card\":" + cardJson(card) + "}");
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static String brand(String number) {
        int two = Integer.parseInt(number.substring(0, 2)), four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MasterCard";
        } else if (two == 34 || two == 37) {
            return "American Express";
        } else if (four == 6011 || two == 65) {
            return "Discover";
        }
        // JCB and Diners Club numbers come out Unknown here; Stripe names them.
        return "Unknown";
    }

    private static String cardJson(Card card) {
        // Fewer fields than Stripe's card object, which also has funding, country and check
        // results.
        return "{\"object\":\"card\",\"id\":" + str(card.id) + ",\"last4\":" + str(card.last4)
                + ",\"exp_month\":" + card.expMonth + ",\"exp_year\":" + card.expYear
                + ",\"name\":" + str(card.name) + ",\"brand\":" + str(card.brand) + "}";
    }

    private static String customerJson(Customer customer) {
        StringBuilder sb = new StringBuilder("{\"id\":").append(str(customer.id))
                .append(",\"object\":\"customer\",\"default_source\":").append(str(customer.defaultSource))
                .append(",\"sources\":{\"object\":\"list\",\"data\":[");
        for (int i = 0; i < customer.sources.size(); i++) {
            sb.append(i > 0 ? "," : "").append(cardJson(customer.sources.get(i)));
        }
        return sb.append("]}}").toString();
    }

    /** A JSON string literal, or null. */
    private static String str(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    // ---- Screenshot matching ----

    private Reply snap(byte[] body) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(body));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            return error(400, "The body is not a readable image.");
        }
        long hash = averageHash(image);
        Reference best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (Reference reference : mReferences) {
            int distance = Long.bitCount(hash ^ reference.hash);
            if (distance < bestDistance) {
                best = reference;
                bestDistance = distance;
            }
        }
        return best != null && bestDistance <= MAX_HASH_DISTANCE ? new Reply(200, best.json) : new Reply(204, null);
    }

    private void loadReferences(File folder) throws IOException {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (dot < 0 || !name.substring(dot + 1).toLowerCase().matches("png|jpe?g|gif|bmp")) {
                continue;
            }
            File json = new File(folder, name.substring(0, dot) + ".json");
            BufferedImage image = ImageIO.read(file);
            if (image == null || !json.isFile()) {
                System.err.println("ApiServer: skipped " + file + (image == null ? " (unreadable)" : " (no .json)"));
                continue;
            }
            Reference reference = new Reference();
            reference.hash = averageHash(image);
            reference.json = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8).trim();
            mReferences.add(reference);
        }
    }

    /**
     * 64-bit average hash: the grayscale image is reduced to 8x8 cell means; a bit is set where a
     * cell is brighter than the mean of all cells. Survives scaling and JPEG re-encoding.
     */
    static long averageHash(BufferedImage image) {
        int width = image.getWidth(), height = image.getHeight();
        double[] cells = new double[64];
        double mean = 0;
        for (int cy = 0; cy < 8; cy++) {
            int y0 = cy * height / 8;
            int y1 = Math.max(y0 + 1, (cy + 1) * height / 8);
            for (int cx = 0; cx < 8; cx++) {
                int x0 = cx * width / 8;
                int x1 = Math.max(x0 + 1, (cx + 1) * width / 8);
                long sum = 0;
                for (int y = y0; y < y1 && y < height; y++) {
                    for (int x = x0; x < x1 && x < width; x++) {
                        int rgb = image.getRGB(x, y);
                        sum += (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                    }
                }
                int count = (Math.min(y1, height) - y0) * (Math.min(x1, width) - x0);
                cells[cy * 8 + cx] = count > 0 ? (double) sum / count : 0;
                mean += cells[cy * 8 + cx] / 64;
            }
        }
        long hash = 0;
        for (int i = 0; i < 64; i++) {
            if (cells[i] > mean) {
                hash |= 1L << i;
            }
        }
        return hash;
    }
}
