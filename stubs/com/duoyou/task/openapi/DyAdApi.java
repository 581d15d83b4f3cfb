// Stand-in for the DuoYou game-ad SDK's DyAdApi (not served by any registry). It opens no ad list:
// it records what the app sets and refuses jumpAdList before init, as the SDK does.
package com.duoyou.task.openapi;

import android.content.Context;

public class DyAdApi {

    private static final DyAdApi INSTANCE = new DyAdApi();

    private String memberId;

    private String title;

    private int titleBarColor;

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String memberId, String adSecret, String appChannel) {
        if (memberId == null || adSecret == null) {
            throw new IllegalArgumentException("memberId and adSecret are required");
        }
        this.memberId = memberId;
    }

    /**
     * Once init has run this returns without doing anything, and userId and advertType go unused,
     * so no ad list is ever opened.
     */
    public void jumpAdList(Context context, String userId, int advertType) {
        if (memberId == null) {
            throw new IllegalStateException("DyAdApi is not initialised");
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleBarColor(int colorRes) {
        this.titleBarColor = colorRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }
}
