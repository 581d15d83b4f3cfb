/*
 * Rewrites each outgoing OkHttp request and the JSON response that comes back. intercept first has
 * signRequest pass the request parameters through CryptoHelper.format, replaces User-Agent with
 * the string from buildUserAgent, and adds a Bearer Authorization header when the caller set none.
 * After the call it buffers the response body. When the JSON field ming is 0 and data is a string,
 * it swaps that string for the text CryptoHelper.format3 decodes from it, run through
 * UnicodeUnescaper. A signing failure either produces a local 540 response or sends the original
 * parameters, and a decoding failure leaves the response as received.
 */
package app.http;

import util.ErrorReporter;
import util.PermissionUtils;
import util.SpHelper;

import crypto.CryptoHelper;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.meltara.speech.voicereadsdk.constant.SDKConstant;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import com.meltara.speech.voicereadsdk.softinput.DeviceIdProvider;

import app.quarofen.VoiceAdManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

public class SignedRequestInterceptor implements Interceptor
{
    /**
     * Captures the quoted value after name= in a Content-Disposition header; for form-data;
     * name="city" group 1 is city, and the lazy group stops at the first closing quote.
     */
    public Pattern formNamePattern = Pattern.compile(".*name=\"(.*?)\".*");
    /**
     * Charset used when the response has no Content-Type, or its Content-Type names no charset.
     */
    public final static Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException
    {
        // Only buildUserAgent uses this context; it comes from the shared manager instance, not
        // from the chain.
        Context context = VoiceAdManager.SingletonHolder.INSTANCE.getContext();

        Request request = chain.request();
        Request.Builder signedRequestBuilder = null;

        // Read once so the signing call and the error branch below see the same value; 0 is the
        // setting under which a signing failure ends in the 540 response.
        int needPlaintext = VoiceConstant.needPlaintext;

        try
        {
            // Order matters: signRequest copies the original headers, so the old User-Agent is
            // removed before the generated one is added, leaving exactly one.
            signedRequestBuilder = signRequest(request, needPlaintext).removeHeader("User-Agent").addHeader("User-Agent", buildUserAgent(context));
        }
        catch (Throwable tr)
        {
            ErrorReporter.report(tr);
            if (!(tr instanceof IOException) && needPlaintext == 0) {
                // 不是 IOException 且需要加密时返回 540 错误
                String msg = String.format("abis = %s, throwableMessage = %s", Arrays.toString(DeviceIdProvider.getAbis()), tr);
                // For example, a thrown IllegalStateException gives {"code":540, "msg":"abis =
                // [...], throwableMessage = java.lang.IllegalStateException: ..."};
                // JSONObject.quote escapes the message so the body stays valid JSON.
                String responseData = String.format("{\"code\":%d, \"msg\":%s}", 540, JSONObject.quote(msg));
                MediaType contentType = MediaType.parse("text/plain");
                // The response is built locally and chain.proceed is never called, so no network
                // request is made for this call.
                return new Response.Builder()
                        .request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(540)
                        .message(msg)
                        .body(ResponseBody.create(contentType, responseData))
                        .build();
            }

            // Reached on an IOException, or whenever needPlaintext is non-zero; the original
            // request then goes out unsigned.
            signedRequestBuilder = request.newBuilder();
        }

        // 设置登录的 Authorization
        if (TextUtils.isEmpty(request.header("Authorization"))) {
            String token = SpHelper.getToken();
            // A caller-set Authorization is kept; otherwise the header is always added, with an
            // empty value when no token is stored.
            signedRequestBuilder.addHeader("Authorization", !TextUtils.isEmpty(token) ? "Bearer " + token : "");
        }

        Response rawResponse = chain.proceed(signedRequestBuilder.build());
        ResponseBody rawResponseBody = rawResponse.body();

        BufferedSource source;
        String encoding = rawResponse.headers().get("Content-Encoding");
        if ("gzip".equalsIgnoreCase(encoding)) {
            // peekBody copies at most 250000 bytes without consuming the real body, so a copy
            // shorter than the limit must hold the whole compressed body and can be inflated in
            // full. At or above the limit the still-compressed raw source is read instead, and if
            // its text is not a JSON object the catch below returns the response unchanged.
            BufferedSource peekedSource = rawResponse.peekBody(250000L).source();
            if (peekedSource.buffer().size() < 250000L) {
                // 预览内容完整时解压读取
                source = Okio.buffer(new GzipSource(peekedSource));
            } else {
                Log.w("okhttp", "gzip encoded response was too long");

                source = rawResponse.body().source();
            }
        } else {
            source = rawResponse.body().source();
        }
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = rawResponseBody.contentType();
        if (contentType != null) {
            try {
                // Gives the charset parameter of the Content-Type, or UTF8 when it has none; a
                // named charset the runtime lacks throws and the response is passed through.
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                // 字符编码错误的话不动响应即可
                return rawResponse;
            }
        }

        // 解密、反字符转义
        try {
            Response.Builder responseBuilder = rawResponse.newBuilder();
            // Reads a clone, so the buffered bytes stay in place and rawResponse can still be
            // returned with its body readable.
            String contentStr = buffer.clone().readString(charset);

            JSONObject jsonObject = new JSONObject(contentStr);
            int ming = jsonObject.optInt("ming", 0);
            // Decoding happens only when ming is 0 or absent and data is a non-null string; a data
            // object, array or JSON null passes through untouched.
            boolean needDecodeData = ming == 0 && jsonObject.has("data") && !jsonObject.isNull("data") && jsonObject.get("data") instanceof String;
            if (needDecodeData) {
                String dataStr = jsonObject.getString("data");
                // The literal strings [] and {} are left as they are and never decoded.
                if (!TextUtils.equals("[]", dataStr) && !TextUtils.equals("{}", dataStr)) {
                    // Maps the URL-safe Base64 characters - and _ back to + and / before decoding;
                    // a null result from format3 leaves the response unchanged.
                    String decodedStr = CryptoHelper.format3(dataStr == null ? null : dataStr.replace("-", "+").replace("_", "/"));
                    if (decodedStr != null) {
                        // The quoted string is replaced by the decoded text without quotes, so
                        // decoded JSON becomes a nested value: {"ming":0,"data":"abc"}, with abc
                        // decoding to {"id":1}, becomes {"ming":0,"data":{"id":1}}. Unicode
                        // escapes in the decoded text are turned into characters first.
                        String newContentStr = contentStr.replace("\"" + dataStr + "\"", UnicodeUnescaper.unescape(decodedStr));
                        // The new body keeps the original Content-Type.
                        responseBuilder.body(ResponseBody.create(rawResponseBody.contentType(), newContentStr));
                        rawResponse = responseBuilder.build();
                    }
                }
            }
        } catch (Throwable tr) {
            // Any failure here, including a body that is not a JSON object, is reported, and the
            // response as received is returned.
            ErrorReporter.report(tr);
        }

        return rawResponse;
    }

    /**
     * Returns a builder for a copy of originRequest whose parameters went through
     * CryptoHelper.format, taken from multipart text parts, from the GET query, or otherwise from
     * a form-encoded body. IOException from writing a body out propagates to intercept, which
     * catches it.
     */
    public final Request.Builder signRequest(Request originRequest, int needPlaintext)
        throws IOException
    {
        if (originRequest.body() instanceof MultipartBody)
        {
            MultipartBody originBody = (MultipartBody) originRequest.body();
            // The rebuilt body is always multipart/form-data, whatever subtype the original had.
            MultipartBody.Builder newBodyBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

            // Maps each text part's name to its text; a repeated name keeps its last value.
            Map<String, Object> originalParams = new HashMap<>();
            String partHeader;
            for (MultipartBody.Part part : originBody.parts())
            {
                partHeader = part.headers().get("Content-Disposition");
                // A part with a non-empty filename is copied over unchanged and never enters the
                // map.
                if (partHeader.matches(".*filename=\".+\".*"))
                {
                    // this block will appear for multi-part
                    // when uploading a file
                    newBodyBuilder.addPart(part);
                }
                else
                {// this block will appear for simple string param
                    Matcher m = formNamePattern.matcher(partHeader);
                    // A part that is neither a file nor has a name="..." match is left out of the
                    // new body.
                    if (m.matches())
                    {
                        String paramName = m.group(1);
                        RequestBody body = part.body();
                        Buffer buffer = new okio.Buffer();
                        // Each text part is serialized whole into memory and read as UTF-8.
                        body.writeTo(buffer);
                        originalParams.put(paramName, buffer.readUtf8());
                    }
                }
            }

            // Multipart text parts always use VoiceConstant.needPlaintext, whatever the argument.
            CryptoHelper.format(originalParams, VoiceConstant.needPlaintext);
            // Text parts are added after all file parts, in HashMap order, so the original part
            // order is not kept.
            for (Map.Entry<String, Object> entry : originalParams.entrySet())
            {
                newBodyBuilder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }

            MultipartBody newMultipart = newBodyBuilder
                .build();
            return originRequest.newBuilder().post(newMultipart);
        }

        Map<String, Object> originalParams;
        if (TextUtils.equals(originRequest.method(), "GET")) {
            // HttpUrl.query() returns the decoded query, so these values are not URL-decoded again
            // here; a GET with no query starts from an empty map.
            String query = originRequest.url().query();

            originalParams = query == null ? new HashMap<>() : parseParams(query);
        } else {
            RequestBody originBody = originRequest.body();
            okio.Buffer buffer = new okio.Buffer();
            // The whole body is serialized into memory so its form fields can be split out.
            originBody.writeTo(buffer);

            // The body is split into pairs before each name and value is URL-decoded, so an
            // encoded '&' or '=' stays inside its value.
            originalParams = new HashMap<>();
            for (Map.Entry<String, Object> pair : parseParams(buffer.readUtf8()).entrySet()) {
                originalParams.put(URLDecoder.decode(pair.getKey(), "utf-8"), URLDecoder.decode((String) pair.getValue(), "utf-8"));
            }
        }

        // Any return value is unused; only changes that format makes to originalParams itself
        // reach the rebuilt request.
        CryptoHelper.format(originalParams, needPlaintext);
        if (TextUtils.equals(originRequest.method(), "GET")) {
            final HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
            for (Map.Entry<String, Object> paramEntry : originalParams.entrySet())
            {
                // setQueryParameter replaces every existing value of that name, so each parameter
                // appears once with its new value; query parameters not in the map stay as they
                // were.
                urlBuilder.setQueryParameter(paramEntry.getKey(), String.valueOf(paramEntry.getValue()));
            }
            
            return originRequest.newBuilder().url(urlBuilder.build());
        } else {
            // FormBody.Builder URL-encodes each name and value again, and post() below sends the
            // result with method POST, whatever the original method was.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, Object> paramEntry : originalParams.entrySet())
            {
                formBodyBuilder.add(paramEntry.getKey(), String.valueOf(paramEntry.getValue()));
            }
            
            return originRequest.newBuilder().post(formBodyBuilder.build());
        }
    }

    /**
     * Splits "a=1&b" into {a=1, b=""}. A value is kept whole after its first '=', a repeated name
     * keeps its last value, and "" gives one entry with an empty key.
     */
    public final Map<String, Object> parseParams(String paramsStr)
    {
        Map<String, Object> params = new HashMap<>();

        // String.split drops trailing empty pieces, so a=1& gives only a, while an inner empty
        // piece, as in a&&b, becomes an entry with an empty key.
        String[] paramsSplit = paramsStr.split("&");
        for (String aParamsSplit : paramsSplit)
        {
            String[] nameValuePair = aParamsSplit.split("=", 2);
            params.put(nameValuePair[0], nameValuePair.length > 1 ? nameValuePair[1] : "");
        }

        return params;
    }

    /**
     * Returns the platform's default browser user agent with NetType/ and SdkVersion/ tokens
     * appended, such as "<default UA> NetType/4G SdkVersion/<SDK_VERSION_NAME>"; with no usable
     * default the string starts with a space.
     */
    public final String buildUserAgent(Context context) {
        String browserUa = "";
        try {
            // Any exception here falls back to the http.agent system property, which may be null;
            // null and empty both become "" below.
            browserUa = WebSettings.getDefaultUserAgent(context);
        } catch (Exception ignore) {
            browserUa = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(browserUa)) {
            browserUa = "";
        }

        // Without ACCESS_NETWORK_STATE no network state is queried and the type is reported as
        // UNKNOWN.
        if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
            String netType;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ethernetInfo;
            NetworkInfo.State ethernetState;
            // Ethernet that is connected or connecting wins over whatever the active network is;
            // the assignments inside the condition keep each call from being repeated.
            if (connectivityManager != null && (ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)) != null
                    && (ethernetState = ethernetInfo.getState()) != null
                    && (ethernetState == NetworkInfo.State.CONNECTED || ethernetState == NetworkInfo.State.CONNECTING)) {
                netType = "ETHERNET";
            } else {
                ConnectivityManager activeManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo;
                if (activeManager == null) {
                    activeInfo = null;
                } else {
                    activeInfo = activeManager.getActiveNetworkInfo();
                }
                // No active network, or one that is not available, gives NO.
                if (activeInfo != null && activeInfo.isAvailable()) {
                    // Only WIFI and MOBILE are told apart; any other active type is UNKNOWN.
                    if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        netType = "WIFI";
                    } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 按移动网络子类型区分代际
                        switch (activeInfo.getSubtype()) {
                            // Subtype constants map to 2G, 3G, 4G (IWLAN included) or 5G; for
                            // example NETWORK_TYPE_HSPAP gives 3G.
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GSM:
                                netType = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                netType = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                            case TelephonyManager.NETWORK_TYPE_IWLAN:
                                netType = "4G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_NR:
                                netType = "5G";
                                break;
                            default:
                                {
                                    // An unlisted subtype falls back to its name: TD-SCDMA, WCDMA
                                    // or CDMA2000, in any letter case, gives 3G, and any other
                                    // name gives UNKNOWN.
                                    String subtypeName = activeInfo.getSubtypeName();
                                    if (!subtypeName.equalsIgnoreCase("TD-SCDMA")
                                            && !subtypeName.equalsIgnoreCase("WCDMA")
                                            && !subtypeName.equalsIgnoreCase("CDMA2000")) {
                                        netType = "UNKNOWN";
                                        break;
                                    }
                                    netType = "3G";
                                    break;
                                }
                        }
                    } else {
                        netType = "UNKNOWN";
                    }
                } else {
                    netType = "NO";
                }
            }
            browserUa = browserUa + " NetType/" + netType;
        } else {
            // 无权限时
            browserUa = browserUa + " NetType/UNKNOWN";
        }
        // The SDK version token is appended in every branch, with or without the permission.
        browserUa = browserUa + " SdkVersion/" + SDKConstant.SDK_VERSION_NAME;
        return browserUa;
    }
}
