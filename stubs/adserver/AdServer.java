// Stand-in for the voice ad SDK's ad server (not reachable from here): a small HTTP server on this
// machine that answers every endpoint the SDK calls, from the advert data file beside it
// (adverts.json), keeping per-user state: logins, the log id of each advert it hands out, and what
// each user reported, and the reads it accepted. It speaks the SDK's protocol through the crypto stand-in: signed, optionally
// encrypted form parameters in; {code, msg, data, ming} out, data encrypted unless "ming" asked
// for plain text. Its address is a setting: the SDK reads it from the system property
// voice.sdk.server, which start() sets.
package adserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto.CryptoHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdServer {

    public static final int OK = 200;

    /** One request as the server understood it. */
    public static class Received {
        public final String path;
        public final String authorization;
        public final String userAgent;
        public final Map<String, String> params;

        Received(String path, String authorization, String userAgent, Map<String, String> params) {
            this.path = path;
            this.authorization = authorization;
            this.userAgent = userAgent;
            this.params = params;
        }
    }

    /** Thrown by a handler to answer with an error code. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Endpoint {
        JsonElement answer(Received request);
    }

    private final JsonArray adverts;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** token → user id */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    /** log id → index of the advert handed out under it */
    public final Map<String, Integer> logs = new ConcurrentHashMap<>();

    public AdServer() throws IOException {
        try (InputStream in = AdServer.class.getResourceAsStream("adverts.json")) {
            adverts = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        endpoints.put("sdk/login", this::login);
        endpoints.put("sdk/advert/distribute", this::distribute);
        endpoints.put("sdk/advert/check", request -> advert(request).get("check"));
        endpoints.put("sdk/advert/landing", request -> advert(request).get("landing"));
        endpoints.put("sdk/easilyTask/list", this::easilyTasks);
        endpoints.put("sdk/advert/read/check", this::readCheck);
        for (String recorded : new String[]{"sdk/advert/launch", "sdk/advert/sayOne/trailLaunch",
                "sdk/advert/sayOne/unlockReadLaunch", "sdk/advert/playness/pv", "sdk/error/upload",
                "sdk/event/report", "sdk/reward/track", "sdk/reward/report"}) {
            endpoints.put(recorded, request -> null);
        }
        endpoints.put("sdk/advert/live/data", request -> live(request, "imList"));
        endpoints.put("sdk/advert/live/goods", request -> live(request, "goods"));
        endpoints.put("sdk/advert/live/buy", this::liveBuy);
        endpoints.put("sdk/advert/goods/buy", request -> {
            advert(request);
            return null;
        });
    }

    /** Starts a server on a free port of this machine and points the SDK at it. */
    public static AdServer start() throws IOException {
        AdServer server = new AdServer();
        server.http.start();
        System.setProperty("voice.sdk.server", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The requests received on one endpoint, oldest first. */
    public List<Received> requests(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonElement login(Received request) {
        String userId = request.params.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new Refused(40001, "userId is required");
        }
        String token = UUID.randomUUID().toString();
        users.put(token, userId);
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.addProperty("saySuccessMaxNum", 10);
        result.addProperty("surplusSaySuccessNum", 10 - requests("sdk/reward/report").size());
        return result;
    }

    /** log ids whose slogan was read and accepted */
    public final Set<String> readLogs = ConcurrentHashMap.newKeySet();
    /** digests of the recordings accepted */
    private final Set<String> heard = ConcurrentHashMap.newKeySet();

    /**
     * The read check of a slogan read aloud (16-bit mono PCM, Base64): refused with 6001 when the
     * advert was read already, 3101 when no sample is louder than a whisper, 7001 when shorter than
     * a second, 8004 when the same recording was accepted before.
     */
    private JsonElement readCheck(Received request) {
        advert(request);
        String logId = request.params.get("logId");
        if (readLogs.contains(logId)) {
            throw new Refused(6001, "read already, cannot be verified again");
        }
        byte[] pcm = Base64.getDecoder().decode(request.params.getOrDefault("voice", ""));
        int peak = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        if (peak < 1000) {
            throw new Refused(3101, "no voice heard");
        }
        if (pcm.length / 2 < Integer.parseInt(request.params.getOrDefault("sampleRate", "8000"))) {
            throw new Refused(7001, "voice too short");
        }
        try {
            String digest = new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(pcm)).toString(16);
            if (!heard.add(digest)) {
                throw new Refused(8004, "the same recording was read before");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        readLogs.add(logId);
        return null;
    }

    /**
     * The first advert (of the debug type, in debug mode); a request naming the log id of an
     * advert it rejects gets the next one.
     */
    private JsonElement distribute(Received request) {
        String token = request.authorization == null ? "" : request.authorization.replace("Bearer ", "");
        if (!users.containsKey(token)) {
            throw new Refused(40101, "not logged in");
        }
        Integer rejected = logs.get(request.params.getOrDefault("logId", "0"));
        boolean debug = "1".equals(request.params.get("isDebug"));
        for (int i = rejected == null ? 0 : rejected + 1; i < adverts.size(); i++) {
            JsonObject advert = adverts.get(i).getAsJsonObject().getAsJsonObject("advert").deepCopy();
            if (debug && !advert.get("advertType").getAsString().equals(request.params.get("debugAdvertType"))) {
                continue;
            }
            String logId = UUID.randomUUID().toString().replace("-", "");
            logs.put(logId, i);
            advert.addProperty("logId", logId);
            return advert;
        }
        throw new Refused(50001, "no advert to distribute");
    }

    /**
     * The easily tasks of the requested type: each advert whose entry lists that type in
     * "easyTaskTypes", handed out under a new log id with its landing page's easy-task config.
     */
    private JsonElement easilyTasks(Received request) {
        String userId = request.params.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new Refused(40001, "userId is required");
        }
        JsonPrimitive type = new JsonPrimitive(Integer.parseInt(request.params.getOrDefault("taskType", "0")));
        JsonArray tasks = new JsonArray();
        for (int i = 0; i < adverts.size(); i++) {
            JsonObject entry = adverts.get(i).getAsJsonObject();
            if (!entry.has("easyTaskTypes") || !entry.getAsJsonArray("easyTaskTypes").contains(type)) {
                continue;
            }
            JsonObject advert = entry.getAsJsonObject("advert");
            JsonObject task = new JsonObject();
            String logId = UUID.randomUUID().toString().replace("-", "");
            logs.put(logId, i);
            task.addProperty("logId", logId);
            for (String key : new String[]{"adName", "iconUrl", "advertType", "advertTypeData"}) {
                task.add(key, advert.get(key));
            }
            task.add("easyTaskConfig", entry.getAsJsonObject("landing").get("easyTaskConfig"));
            tasks.add(task);
        }
        JsonObject result = new JsonObject();
        result.add("easyTaskData", tasks);
        return result;
    }

    /** The data-file entry of the advert handed out under the request's log id. */
    private JsonObject advert(Received request) {
        Integer index = logs.get(request.params.getOrDefault("logId", ""));
        if (index == null) {
            throw new Refused(40004, "unknown logId");
        }
        return adverts.get(index).getAsJsonObject();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> form = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), form);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), form);
        }
        JsonObject response = new JsonObject();
        Map<String, String> params = CryptoHelper.open(form);
        Endpoint endpoint = endpoints.get(path);
        boolean plain = params != null && "1".equals(params.get("ming"));
        if (params == null) {
            response.addProperty("code", 40300);
            response.addProperty("msg", "sign does not match");
        } else if (endpoint == null) {
            response.addProperty("code", 40400);
            response.addProperty("msg", "no such endpoint: " + path);
        } else {
            Received request = new Received(path, exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("User-Agent"), params);
            received.add(request);
            try {
                JsonElement data = endpoint.answer(request);
                response.addProperty("code", OK);
                response.addProperty("msg", "success");
                if (data != null) {
                    if (plain) {
                        response.add("data", data);
                    } else {
                        response.addProperty("data", CryptoHelper.encrypt(data.toString()));
                    }
                }
            } catch (Refused refused) {
                response.addProperty("code", refused.code);
                response.addProperty("msg", refused.getMessage());
            }
        }
        response.addProperty("ming", plain ? 1 : 0);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** One part of a live advert's show ("live" in its data-file entry): its comments or its goods. */
    private JsonElement live(Received request, String part) {
        JsonObject live = advert(request).getAsJsonObject("live");
        if (live == null) {
            throw new Refused(40005, "not a live advert");
        }
        if (part.equals("imList")) {
            JsonObject data = new JsonObject();
            data.add(part, live.get(part));
            return data;
        }
        return live.get(part);
    }

    /** Where buying the live goods named adName leads (its "buy" in the data file). */
    private JsonElement liveBuy(Received request) {
        for (JsonElement good : live(request, "goods").getAsJsonArray()) {
            if (good.getAsJsonObject().get("adName").getAsString().equals(request.params.get("adName"))) {
                return good.getAsJsonObject().get("buy");
            }
        }
        throw new Refused(40404, "no such goods");
    }
}
