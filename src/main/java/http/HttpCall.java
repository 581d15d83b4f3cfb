/*
 * Wraps a Retrofit Call and turns every outcome into exactly one HttpCallback call, posted to
 * MainHandler so that it always runs on the main thread. HTTP errors, empty bodies, failing server
 * codes and transport failures all become ApiExceptions. An HttpResponse body is unwrapped to its
 * data; any other body is passed on as it is. cancel and isCanceled go straight to the wrapped
 * call.
 */
package http;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.request.ApiException;

import helper.MainHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The call type of the API: unwraps the server's {@link HttpResponse} and hands its data to
 * {@link HttpCallback#onSuccess}, or an {@link ApiException} to {@link HttpCallback#onFailure}, on
 * the main thread.
 */
public class HttpCall<T> {

    public final Call<T> call;

    public HttpCall(Call<T> call) {
        this.call = call;
    }

    /**
     * The callback is raw because unwrapping passes the data rather than T, so its type can differ
     * from the call's.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void enqueue(final HttpCallback callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                T body = response.body();
                // A non-2xx status or a null body fails with the HTTP code and message, for
                // example 404 with its reason phrase.
                if (!response.isSuccessful() || body == null) {
                    fail(callback, new ApiException(response.code(), response.message(), null));
                } else if (body instanceof HttpResponse) {
                    HttpResponse httpResponse = (HttpResponse) body;
                    // A 2xx reply can still fail: the envelope's own code must equal SUCCESS, or
                    // its code and msg become the error.
                    if (httpResponse.getCode() == HttpResponse.SUCCESS) {
                        // The data goes to onSuccess as returned, including null.
                        MainHandler.handler.post(() -> callback.onSuccess(httpResponse.getData()));
                    } else {
                        fail(callback, new ApiException(httpResponse.getCode(), httpResponse.getMsg(), null));
                    }
                } else {
                    MainHandler.handler.post(() -> callback.onSuccess(body));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Transport failures use code -1 and keep the Throwable as the cause.
                // String.valueOf turns a null message into the text "null".
                fail(callback, new ApiException(-1, String.valueOf(t.getMessage()), t));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }

    private static void fail(HttpCallback callback, ApiException e) {
        MainHandler.handler.post(() -> callback.onFailure(e));
    }
}
