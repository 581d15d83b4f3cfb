package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import adserver.AdServer;
import adserver.TestServer;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import crypto.CryptoHelper;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import http.NoOpCallback;
import util.Await;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SignedRequestInterceptor()).build();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceAdManager.SingletonHolder.INSTANCE.context = app;
        SpHelper.getPrefs().edit().putString("key_token", "tok1").apply();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        Await.settle();
        VoiceConstant.needPlaintext = 0;
        server.shutdown();
    }

    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "utf-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "utf-8") : "");
        }
        return map;
    }

    private RecordedRequest send(Request request) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200}"));
        try (Response response = client.newCall(request).execute()) {
            assertEquals(response.body().string(), 200, response.code());
        }
        return server.takeRequest(5, TimeUnit.SECONDS);
    }

    @Test
    public void formPostIsEncryptedAndSignedWithUserAgentAndToken() throws Exception {
        RecordedRequest recorded = send(new Request.Builder().url(server.url("/p"))
                .post(new FormBody.Builder().add("a", "1").add("b", "x y").build()).build());
        Map<String, String> sent = form(recorded.getBody().readUtf8());
        assertEquals(2, sent.size());
        assertEquals("{a=1, b=x y}", String.valueOf(CryptoHelper.open(sent)));
        assertEquals("Bearer tok1", recorded.getHeader("Authorization"));
        assertTrue(recorded.getHeader("User-Agent"), recorded.getHeader("User-Agent")
                .matches(".* NetType/[A-Z0-9]+ SdkVersion/" + SDKConstant.SDK_VERSION_NAME));
    }

    @Test
    public void formValuesWithEqualsAndAmpersandReachTheServerWhole() {
        AdServer adServer = TestServer.get();
        int before = adServer.requests("sdk/easilyTask/list").size();
        LoginClient.Holder.INSTANCE.getEasilyTask(3, "aGVsbG8=", "src=push&day=7").enqueue(new NoOpCallback());
        Await.until(() -> adServer.requests("sdk/easilyTask/list").size() > before);
        Map<String, String> params = adServer.requests("sdk/easilyTask/list").get(before).params;
        assertEquals("aGVsbG8=", params.get("userId"));
        assertEquals("src=push&day=7", params.get("extra"));
        assertNull(params.get("day"));
    }

    @Test
    public void plaintextGetKeepsItsParametersBesideTheSign() throws Exception {
        VoiceConstant.needPlaintext = 1;
        RecordedRequest recorded = send(new Request.Builder().url(server.url("/g?a=1&b=2"))
                .header("Authorization", "Bearer own").build());
        Map<String, String> sent = form(recorded.getRequestUrl().query());
        assertEquals("1", sent.get("a"));
        assertEquals("{a=1, b=2}", String.valueOf(CryptoHelper.open(sent)));
        assertEquals("Bearer own", recorded.getHeader("Authorization"));
    }

    @Test
    public void multipartFilePartsPassAndTextPartsAreSigned() throws Exception {
        RequestBody file = RequestBody.create(MediaType.parse("audio/wav"), new byte[]{1, 2, 3});
        RecordedRequest recorded = send(new Request.Builder().url(server.url("/m")).post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("uid", "u7")
                .addFormDataPart("voice", "a.wav", file).build()).build());
        String body = recorded.getBody().readString(StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("filename=\"a.wav\"") && body.contains("\u0001\u0002\u0003"));
        assertTrue(body.contains("name=\"sign\"") && body.contains("name=\"data\"") && !body.contains("u7"));
    }

    @Test
    public void onlyEncodedResponseDataIsDecoded() throws Exception {
        String cipher = CryptoHelper.encrypt("{\"id\":\"\\u4e2d\"}");
        assertEquals("{\"code\":200,\"data\":{\"id\":\"中\"}}", respond("{\"code\":200,\"data\":\"" + cipher + "\"}"));
        String plain = "{\"code\":200,\"ming\":1,\"data\":\"" + cipher + "\"}";
        assertEquals(plain, respond(plain));
        assertEquals("{\"data\":\"{}\"}", respond("{\"data\":\"{}\"}"));
        assertEquals("{\"data\":\"not-a-cipher\"}", respond("{\"data\":\"not-a-cipher\"}"));
    }

    private String respond(String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        try (Response response = client.newCall(new Request.Builder().url(server.url("/r?a=1")).build()).execute()) {
            server.takeRequest(5, TimeUnit.SECONDS);
            return response.body().string();
        }
    }

    @Test
    public void signingFailureAnswers540OnlyWithEncryptionOn() throws Exception {
        Request bodiless = new Request.Builder().url(server.url("/d")).delete(null).build();
        try (Response response = client.newCall(bodiless).execute()) {
            assertEquals(540, response.code());
            assertTrue(response.body().string().startsWith("{\"code\":540"));
        }
        assertEquals(0, server.getRequestCount());
        // A GET without a query is no failure: it goes out with the sign of no parameters.
        HttpUrl get = send(new Request.Builder().url(server.url("/q")).build()).getRequestUrl();
        assertEquals("{}", String.valueOf(CryptoHelper.open(Map.of("data", get.queryParameter("data"), "sign", get.queryParameter("sign")))));

        VoiceConstant.needPlaintext = 1;
        RecordedRequest recorded = send(bodiless);
        assertEquals("DELETE", recorded.getMethod());
        assertNull(recorded.getRequestUrl().query());
    }
}
