/*
 * A generic envelope with no setters. T is the type the caller names for data, which a code equal
 * to SUCCESS marks as present.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The envelope of every server reply: a code, its message and the data.
 */
public class HttpResponse<T> {

    /** The code of a reply that carries its data. */
    public static final int SUCCESS = 200;
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
