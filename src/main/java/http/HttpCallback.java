/*
 * Subclasses must implement onSuccess. onFailure does nothing unless it is overridden, so failures
 * are silently dropped by default.
 */
package http;

import com.meltara.speech.voicereadsdk.request.ApiException;

/**
 * 接口回调：成功时拿到解包后的 data，失败时拿到 {@link ApiException}。
 */
public abstract class HttpCallback<T> {

    public abstract void onSuccess(T t);

    public void onFailure(ApiException e) {
    }
}
