// Stand-in for the app's backend (not project code): the backend's data, held in memory and
// seeded from one data file (seed.json). Collections of JSON documents keyed by "_id", the
// accounts' credentials, and the tokens handed out at log-in.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

final class Store {
    /** What a token stands for: a user (null for an anonymous session), its kind and its end. */
    record Session(String userId, String kind, long expiresAt) {
        boolean expired() { return System.currentTimeMillis() >= expiresAt; }
    }

    private final Map<String, Map<String, JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The refresh token handed out with each API token. */
    private final Map<String, String> refreshOf = new LinkedHashMap<>();
    private final Map<String, String> authCodes = new LinkedHashMap<>();
    private final Map<String, String> wsTokens = new LinkedHashMap<>();
    private final Map<String, String> phoneCodes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong counter = new AtomicLong(System.nanoTime() & 0xffffffL);
    long tokenTtlSeconds = Long.getLong("stubs.backend.tokenTtlSeconds", 3600);

    /** Reads seed.json from the given file, or the one on the class path when path is null. */
    static Store load(Path path) throws IOException {
        try (InputStream in = path != null ? Files.newInputStream(path)
                : Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found");
            return load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    static Store load(Reader reader) {
        Store store = new Store();
        JsonObject seed = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement doc : e.getValue().getAsJsonArray()) {
                JsonObject o = doc.getAsJsonObject().deepCopy();
                // Seeded accounts give their password in plain text; only its hash is kept.
                if (e.getKey().equals("accounts") && o.has("password")) {
                    store.setPassword(o, o.remove("password").getAsString());
                }
                store.put(e.getKey(), o);
            }
        }
        return store;
    }

    String newId() {
        return String.format("%08x%016x", System.currentTimeMillis() / 1000, counter.incrementAndGet());
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    // ---- documents

    synchronized List<JsonObject> all(String collection) {
        return new ArrayList<>(collections.getOrDefault(collection, Map.of()).values());
    }

    synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        return all(collection).stream().filter(filter).toList();
    }

    synchronized JsonObject get(String collection, String id) {
        return collections.getOrDefault(collection, Map.of()).get(id);
    }

    /** Stores doc under its "_id", giving it a new one when it has none. */
    synchronized JsonObject put(String collection, JsonObject doc) {
        if (!doc.has("_id")) doc.addProperty("_id", newId());
        collections.computeIfAbsent(collection, k -> new LinkedHashMap<>()).put(doc.get("_id").getAsString(), doc);
        return doc;
    }

    synchronized boolean remove(String collection, String id) {
        return collections.getOrDefault(collection, new LinkedHashMap<>()).remove(id) != null;
    }

    /** Copies every member of patch into doc; objects are merged member by member. */
    static JsonObject merge(JsonObject doc, JsonObject patch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            JsonElement old = doc.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                doc.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return doc;
    }

    /** The value at a dotted path ("user._id") as a string, or null. */
    static String text(JsonObject doc, String path) {
        JsonElement el = doc;
        for (String part : path.split("\\.")) {
            if (el == null || !el.isJsonObject()) return null;
            el = el.getAsJsonObject().get(part);
        }
        return el != null && el.isJsonPrimitive() ? el.getAsString() : null;
    }

    // ---- accounts and tokens

    synchronized JsonObject accountByEmail(String email) {
        if (email == null) return null;
        for (JsonObject a : all("accounts")) {
            if (email.equalsIgnoreCase(text(a, "email"))) return a;
        }
        return null;
    }

    synchronized JsonObject accountOfUser(String userId) {
        for (JsonObject a : all("accounts")) {
            if (userId.equals(text(a, "user"))) return a;
        }
        return null;
    }

    void setPassword(JsonObject account, String password) {
        byte[] salt = new byte[8];
        random.nextBytes(salt);
        String saltHex = HexFormat.of().formatHex(salt);
        account.addProperty("salt", saltHex);
        account.addProperty("passwordHash", hash(saltHex, password));
    }

    static boolean checkPassword(JsonObject account, String password) {
        return password != null && account.has("passwordHash")
                && hash(text(account, "salt"), password).equals(text(account, "passwordHash"));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-time code that auth/token/exchange swaps for tokens. */
    synchronized String issueAuthCode(String userId) {
        String code = newToken();
        authCodes.put(code, userId);
        return code;
    }

    synchronized String redeemAuthCode(String code) {
        return code == null ? null : authCodes.remove(code);
    }

    /**
     * New API and refresh tokens for userId (null: anonymous), in the members AuthToken reads:
     * apiToken, refreshToken, expiresIn (seconds), trackingId, and wsToken for a user.
     */
    synchronized JsonObject issueTokens(String userId, String trackingId) {
        String api = newToken();
        String refresh = newToken();
        long now = System.currentTimeMillis();
        sessions.put(api, new Session(userId, "api", now + tokenTtlSeconds * 1000));
        sessions.put(refresh, new Session(userId, "refresh", now + 30L * 24 * 3600 * 1000));
        refreshOf.put(api, refresh);
        JsonObject data = new JsonObject();
        data.addProperty("apiToken", api);
        data.addProperty("refreshToken", refresh);
        data.addProperty("expiresIn", tokenTtlSeconds);
        data.addProperty("trackingId", trackingId != null && !trackingId.isBlank() ? trackingId : newToken());
        // The token the app sends its tracking events with (AuthToken.trToken).
        data.addProperty("trToken", newToken());
        if (userId != null) {
            // An account with the quality-of-life grant ("qol") hands it on with its tokens.
            JsonObject account = accountOfUser(userId);
            data.addProperty("qol", account != null && "true".equals(text(account, "qol")));
            String ws = newToken();
            wsTokens.put(ws, userId);
            data.addProperty("wsToken", ws);
        }
        return data;
    }

    synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized void endSession(String token) {
        sessions.remove(token);
        refreshOf.values().remove(token);
        String refresh = refreshOf.remove(token);
        if (refresh != null) sessions.remove(refresh);
    }

    /** The refresh token handed out with an API token (which may have expired), or null. */
    synchronized String refreshTokenOf(String apiToken) {
        return apiToken == null ? null : refreshOf.get(apiToken);
    }

    /** Ends every token of userId (account disabled, password changed elsewhere). */
    synchronized void endSessionsOf(String userId) {
        sessions.values().removeIf(s -> userId.equals(s.userId()));
        refreshOf.keySet().retainAll(sessions.keySet());
        wsTokens.values().removeIf(userId::equals);
    }

    synchronized String userOfWsToken(String token) {
        return token == null ? null : wsTokens.get(token);
    }

    synchronized String newPhoneCode(String userId) {
        String code = String.format("%04d", random.nextInt(10000));
        phoneCodes.put(userId, code);
        return code;
    }

    synchronized String phoneCode(String userId) {
        return phoneCodes.get(userId);
    }

    static JsonArray array(List<JsonObject> docs) {
        JsonArray a = new JsonArray();
        docs.forEach(a::add);
        return a;
    }
}
