/*
 * Carries a numeric code and message next to the standard exception message and cause.
 */
package com.meltara.speech.voicereadsdk.request;

/**
 * A failed request: the server's code and message, or a local code with the cause, e.g. an
 * IOException when the server could not be reached.
 */
public class ApiException extends Exception {
    public final int code;
    public final String message;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }
}
