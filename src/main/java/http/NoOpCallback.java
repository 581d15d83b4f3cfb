/*
 * Ignores success and inherits the empty onFailure, so both outcomes are dropped.
 */
package http;

/**
 * Used where the response is ignored, such as the launch and upload calls.
 */
public class NoOpCallback extends HttpCallback<Object> {

    @Override
    public void onSuccess(Object o) {
    }
}
