/*
 * Sets a non-reversed linear layout in the chosen direction, then sets the adapter.
 */
package com.meltara.speech.voicereadsdk.softinput;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a list its linear layout manager and, when one is passed, its adapter.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    public static void setup(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean vertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        // With a null adapter, any adapter already set stays in place.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }
}
