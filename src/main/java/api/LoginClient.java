package api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.request.AdRequestParams;

import app.http.SignedRequestInterceptor;
import http.HttpCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The SDK's HTTP client: Retrofit with a Gson converter on an OkHttp client that signs every
 * request. The server's base URL is the setting {@code voice.sdk.server} (a system property).
 */
public class LoginClient {

    public static final String SERVER_PROPERTY = "voice.sdk.server";

    public static final Gson GSON = new Gson();

    public final AdApi api;

    public LoginClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new SignedRequestInterceptor())
                .build();
        api = new Retrofit.Builder()
                .baseUrl(serverUrl())
                .client(client)
                .addCallAdapterFactory(new HttpCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create(GSON))
                .build()
                .create(AdApi.class);
    }

    /** The ad server's base URL: the setting, else this machine's port 8080. */
    public static String serverUrl() {
        return System.getProperty(SERVER_PROPERTY, "http://localhost:8080/");
    }

    /**
     * The common parameters, then the given ones: a Map as it is, a request bean by its fields.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> buildParams(Object params) {
        Map<String, Object> map = new HashMap<>(AdRequestParams.buildCommonParams().params);
        if (params instanceof Map) {
            map.putAll((Map<String, Object>) params);
        } else if (params != null) {
            for (Map.Entry<String, JsonElement> field : GSON.toJsonTree(params).getAsJsonObject().entrySet()) {
                JsonElement value = field.getValue();
                map.put(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    public HttpCall<HttpResponse<LandingPageDetails>> getLandingPageDetails(String logId, String tagId) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        return api.landingPageDetails(buildParams(params));
    }

    public HttpCall<HttpResponse<EasilyTaskResp>> getEasilyTask(int taskType, String userId, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", taskType);
        params.put("userId", userId);
        params.put("extra", extra);
        return api.easilyTask(buildParams(params));
    }

    public static class Holder {
        public static final LoginClient INSTANCE = new LoginClient();
    }

    /**
     * Lets the API's methods return {@link HttpCall}.
     */
    static class HttpCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != HttpCall.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, HttpCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public HttpCall<?> adapt(Call<Object> call) {
                    return new HttpCall<>(call);
                }
            };
        }
    }

    /** Tells the server a read of the plan under this log id starts (type 1: from the plan list). */
    public HttpCall<HttpResponse<UploadReadStartResult>> uploadReadStart(String logId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("type", type);
        return api.uploadReadStart(buildParams(params));
    }

    /** The easily tasks shown (their log ids), on a screen of this task type, from ("advert"). */
    public HttpCall<HttpResponse<Object>> reportExposure(List<String> logIds, int taskType, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("logIds", GSON.toJson(logIds));
        params.put("taskType", taskType);
        params.put("from", from);
        return api.easilyTaskExposure(buildParams(params));
    }

    public HttpCall<HttpResponse<Object>> reportClick(String logId, int taskType, String from) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("taskType", taskType);
        params.put("from", from);
        return api.easilyTaskClick(buildParams(params));
    }

    /** Claims the reward of the easily tasks the user has done. */
    public HttpCall<HttpResponse<Object>> receiveReward(int taskType, String userId, String extra) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskType", taskType);
        params.put("userId", userId);
        params.put("extra", extra);
        return api.easilyTaskReward(buildParams(params));
    }

    /** The live show of an advert: its comments (on "live/data") or its goods (on "live/goods"). */
    public Map<String, Object> liveParams(String logId) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        return buildParams(params);
    }
}
