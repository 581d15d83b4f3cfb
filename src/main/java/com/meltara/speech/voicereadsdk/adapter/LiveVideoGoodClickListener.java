/*
 * Forwards a tap on a mall card to the LiveMallAdapter's listener with the good bound to that
 * card, and does nothing while the listener is unset.
 */
package com.meltara.speech.voicereadsdk.adapter;

import util.ClickHandler;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

public class LiveVideoGoodClickListener extends ClickHandler {
    public final LiveVideoGood good;
    public final LiveMallAdapter adapter;

    public LiveVideoGoodClickListener(LiveMallAdapter adapter, LiveVideoGood good) {
        super();
        this.adapter = adapter;
        this.good = good;
    }

    @Override
    public void onViewClick(View v) {
        // The listener is fetched when the tap happens, so one set after binding still applies.
        if (adapter.listener != null) {
            adapter.listener.onClick(good);
        }
    }
}
