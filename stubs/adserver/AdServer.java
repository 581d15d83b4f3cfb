// Stand-in for the voice ad SDK's ad server (not reachable from here): a small HTTP server on this
// machine that answers every endpoint the SDK calls, from the advert data file beside it
// (adverts.json), keeping per-user state: logins, the log id of each advert it hands out, and what
// each user reported, the reads it accepted, and each user's read-plan progress. It speaks the SDK's protocol through the crypto stand-in: signed, optionally
// encrypted form parameters in; {code, msg, data, ming} out, data encrypted unless "ming" asked
// for plain text. Its address is a setting: the SDK reads it from the system property
// voice.sdk.server, which start() sets. Beside the endpoints it serves each advert's app package
// (download/<packageName>.apk, a small file made from the name) for the SDK's downloads.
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
        endpoints.put("sdk/readPlan/distribute", this::distributeReadPlan);
        endpoints.put("sdk/readPlan/uploadReadStart", this::uploadReadStart);
        endpoints.put("sdk/readPlan/readCheckList", this::readCheckList);
        endpoints.put("sdk/readPlan/getCantRead", request -> plan(request.params.get("logId")).entry.get("cantRead"));
        endpoints.put("sdk/advert/duplicatesExcludeQuestion/answer", this::answerQuestion);
        endpoints.put("sdk/easilyTask/exposure", this::taskExposure);
        endpoints.put("sdk/easilyTask/click", request -> {
            clickedTasks.add(task(request.params.get("logId")));
            return null;
        });
        endpoints.put("sdk/easilyTask/receiveReward", this::receiveTaskReward);
        endpoints.put("sdk/advert/experience/check", this::checkExperience);
        endpoints.put("sdk/advert/experience/report", this::reportExperience);
        http.createContext("/download/", this::download);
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
        int reported = 0;
        for (Received report : requests("sdk/reward/report")) {
            if (userId.equals(users.get(token(report)))) {
                reported++;
            }
        }
        result.addProperty("surplusSaySuccessNum", Math.max(0, 10 - reported));
        return result;
    }

    /** The login token a request carries in its Authorization header, or "". */
    private static String token(Received request) {
        return request.authorization == null ? "" : request.authorization.replace("Bearer ", "");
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
        if (!users.containsKey(token(request))) {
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
     * "easyTaskTypes", handed out under a new log id with its landing page's easy-task config and
     * wait; the page config is the first task's entry's "easyTaskPageConfig".
     */
    private JsonElement easilyTasks(Received request) {
        String userId = request.params.get("userId");
        if (userId == null || userId.isEmpty()) {
            throw new Refused(40001, "userId is required");
        }
        JsonPrimitive type = new JsonPrimitive(Integer.parseInt(request.params.getOrDefault("taskType", "0")));
        JsonArray tasks = new JsonArray();
        JsonObject result = new JsonObject();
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
            taskUsers.put(logId, userId);
            for (String key : new String[]{"adId", "adName", "iconUrl", "packageName", "advertType", "advertTypeData"}) {
                task.add(key, advert.get(key));
            }
            task.add("easyTaskConfig", entry.getAsJsonObject("landing").get("easyTaskConfig"));
            task.add("rewardWaitSecond", entry.getAsJsonObject("landing").get("rewardWaitSecond"));
            tasks.add(task);
            if (!result.has("pageConfig")) {
                result.add("pageConfig", entry.get("easyTaskPageConfig"));
            }
        }
        result.add("easyTaskData", tasks);
        return result;
    }

    /** easily-task log id → the user it was offered to */
    public final Map<String, String> taskUsers = new ConcurrentHashMap<>();
    public final Set<String> clickedTasks = ConcurrentHashMap.newKeySet();
    public final Set<String> paidTasks = ConcurrentHashMap.newKeySet();
    /** easily-task log id → times it was shown */
    public final Map<String, Integer> exposures = new ConcurrentHashMap<>();

    /** The log id of an easily task handed out, or refused with 40004. */
    private String task(String logId) {
        if (logId == null || !taskUsers.containsKey(logId)) {
            throw new Refused(40004, "unknown logId");
        }
        return logId;
    }

    private JsonElement taskExposure(Received request) {
        for (JsonElement logId : JsonParser.parseString(request.params.getOrDefault("logIds", "[]")).getAsJsonArray()) {
            exposures.merge(task(logId.getAsString()), 1, Integer::sum);
        }
        return null;
    }

    /** Pays the user's tasks clicked and not paid yet: their first rewards; 40005 when there is none. */
    private JsonElement receiveTaskReward(Received request) {
        List<String> due = new ArrayList<>();
        for (String logId : clickedTasks) {
            if (taskUsers.get(logId).equals(request.params.get("userId")) && !paidTasks.contains(logId)) {
                due.add(logId);
            }
        }
        if (due.isEmpty()) {
            throw new Refused(40005, "no easily task done");
        }
        float count = 0;
        for (String logId : due) {
            paidTasks.add(logId);
            count += adverts.get(logs.get(logId)).getAsJsonObject().getAsJsonObject("advert")
                    .getAsJsonObject("advertTypeData").getAsJsonObject("rewardOne").get("rewardCount").getAsFloat();
        }
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardCount", count);
        return reward;
    }

    /** log id → the answers given to its advert's duplicate-exclude question */
    public final Map<String, List<String>> questionAnswers = new ConcurrentHashMap<>();

    /**
     * The answer to an advert's duplicate-exclude question: at least one, once per log id.
     */
    private JsonElement answerQuestion(Received request) {
        advert(request);
        String logId = request.params.get("logId");
        List<String> answers = new ArrayList<>();
        for (JsonElement answer : JsonParser.parseString(request.params.getOrDefault("answers", "[]")).getAsJsonArray()) {
            answers.add(answer.getAsString());
        }
        if (answers.isEmpty()) {
            throw new Refused(40001, "answers are required");
        }
        if (questionAnswers.putIfAbsent(logId, answers) != null) {
            throw new Refused(40003, "question answered already");
        }
        return null;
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

    /** One read plan handed to one user: the plan of the data file, and the reads started so far. */
    public static class PlanProgress {
        public final String userId;
        public final JsonObject entry;
        public final JsonObject plan;
        public final String logId = UUID.randomUUID().toString().replace("-", "");
        public final String openLogId = UUID.randomUUID().toString().replace("-", "");
        public int reads;

        PlanProgress(String userId, JsonObject entry, JsonObject plan) {
            this.userId = userId;
            this.entry = entry;
            this.plan = plan;
        }
    }

    /** plan log id → progress */
    public final Map<String, PlanProgress> plans = new ConcurrentHashMap<>();

    private PlanProgress plan(String logId) {
        PlanProgress progress = plans.get(logId == null ? "" : logId);
        if (progress == null) {
            throw new Refused(40004, "unknown read plan logId");
        }
        return progress;
    }

    /**
     * Hands the user the plan of the given order of the read-plan advert under logId; the same
     * user asking again gets the same plan.
     */
    private JsonElement distributeReadPlan(Received request) {
        JsonObject entry = advert(request);
        String userId = request.params.get("mediaUserId");
        String order = request.params.getOrDefault("order", "");
        PlanProgress progress = null;
        for (PlanProgress p : plans.values()) {
            if (p.entry == entry && p.userId.equals(userId) && p.plan.get("order").getAsString().equals(order)) {
                progress = p;
            }
        }
        if (progress == null) {
            for (JsonElement plan : entry.getAsJsonObject("landing").getAsJsonObject("advertTypeConfig")
                    .getAsJsonObject("readPlanData").getAsJsonArray("readPlan")) {
                if (plan.getAsJsonObject().get("order").getAsString().equals(order)) {
                    progress = new PlanProgress(userId, entry, plan.getAsJsonObject());
                }
            }
            if (progress == null) {
                throw new Refused(40005, "no read plan of order " + order);
            }
            plans.put(progress.logId, progress);
        }
        JsonObject result = new JsonObject();
        result.addProperty("logId", progress.logId);
        result.addProperty("openLogId", progress.openLogId);
        return result;
    }

    /**
     * A read of the plan starts, and counts as read (the reader opens the article): where to read
     * it, and how many messages the user may still send, of the advert's "sendTimes" for all its plans.
     */
    private JsonElement uploadReadStart(Received request) {
        PlanProgress progress = plan(request.params.get("logId"));
        progress.reads++;
        int started = 0;
        for (PlanProgress p : plans.values()) {
            if (p.entry == progress.entry && p.userId.equals(progress.userId)) {
                started += p.reads;
            }
        }
        JsonObject open = progress.entry.getAsJsonObject("readPlanOpen");
        JsonObject result = new JsonObject();
        result.add("openType", open.get("openType"));
        result.addProperty("readUrl", open.get("readUrl").getAsString() + progress.plan.get("order").getAsString());
        result.addProperty("canSendMsgTimes", Math.max(0, open.get("sendTimes").getAsInt() - started));
        return result;
    }

    /** The progress of each known plan of logIdList (comma-joined); a plan is done after its target reads. */
    private JsonElement readCheckList(Received request) {
        JsonArray results = new JsonArray();
        for (String logId : request.params.getOrDefault("logIdList", "").split(",")) {
            PlanProgress progress = plans.get(logId);
            if (progress == null) {
                continue;
            }
            int target = progress.plan.get("targetReadTimes").getAsInt();
            JsonObject result = new JsonObject();
            result.addProperty("logId", logId);
            result.addProperty("result", progress.reads >= target);
            result.addProperty("totalReadTimes", progress.reads);
            result.addProperty("readPlanSuccessCountTimes", Math.min(progress.reads, progress.plan.get("readPlanCountTimes").getAsInt()));
            JsonArray read = new JsonArray();
            for (int i = 1; i <= progress.reads; i++) {
                read.add("文章" + i);
            }
            result.add("hasReadList", read);
            results.add(result);
        }
        JsonObject data = new JsonObject();
        data.add("checkResult", results);
        return data;
    }

    /** log ids whose experience was rewarded */
    public final Set<String> experienced = ConcurrentHashMap.newKeySet();

    /**
     * The experience check of an app trial: the seconds the user spent in the app ("second")
     * against the advert's "experience" entry ({second, tipsSecond}); refused with 8013 once the
     * log id was rewarded.
     */
    private JsonElement checkExperience(Received request) {
        JsonObject experience = tagged(request).getAsJsonObject("experience");
        String logId = request.params.get("logId");
        if (experienced.contains(logId)) {
            throw new Refused(8013, "the experience was rewarded already");
        }
        int need = experience.get("second").getAsInt() - Integer.parseInt(request.params.getOrDefault("second", "0"));
        if (need <= 0) {
            experienced.add(logId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", need <= 0);
        result.addProperty("needSecond", Math.max(need, 0));
        result.add("tipsSecond", experience.get("tipsSecond"));
        return result;
    }

    /** The report that an experience stopped (screen off): only for the advert's own tag id. */
    private JsonElement reportExperience(Received request) {
        tagged(request);
        return null;
    }

    /** The entry of the request's log id, whose advert must carry the request's tag id. */
    private JsonObject tagged(Received request) {
        JsonObject entry = advert(request);
        String tagId = entry.getAsJsonObject("advert").getAsJsonObject("advertTypeData").get("tagId").getAsString();
        if (!tagId.equals(request.params.get("tagId"))) {
            throw new Refused(40001, "tagId does not match the advert");
        }
        return entry;
    }

    /** The package of an advert's app, download/<packageName>.apk: 64 KiB made from its name. */
    private void download(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/download/".length());
        byte[] body = null;
        for (JsonElement entry : adverts) {
            String packageName = entry.getAsJsonObject().getAsJsonObject("advert").get("packageName").getAsString();
            if (name.equals(packageName + ".apk")) {
                byte[] seed = packageName.getBytes(StandardCharsets.UTF_8);
                body = new byte[64 * 1024];
                for (int i = 0; i < body.length; i++) {
                    body[i] = seed[i % seed.length];
                }
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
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
