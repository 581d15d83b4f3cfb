/*
 * Each object is written as one JSON string and rebuilt by Gson as the class its CREATOR was made
 * for. Fields Gson skips, such as transient ones, do not survive the trip.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Base of the beans that travel in an Intent or Bundle. The object goes into the Parcel as its
 * Gson JSON, everything it holds included; each subclass reads it back through a CREATOR made by
 * {@link #creator(Class)}.
 */
public abstract class GsonParcelable implements Parcelable {

    private static final Gson GSON = new Gson();

    public static <T> Parcelable.Creator<T> creator(final Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                // Array.newInstance makes a real array of the subclass type, so the unchecked cast
                // holds at run time.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }
}
