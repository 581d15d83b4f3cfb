/*
 * Holds the swipe-up guide's int switch and tip text, and can be passed between Android components
 * through its CREATOR.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.GsonParcelable;

/**
 * The swipe-up guide of a landing page, on when swipeUpGuideStatus is 1.
 */
public class SwipeUpGuideConfig extends GsonParcelable {
    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel;
     * the inherited creator helper builds it for this class.
     */
    public static final Creator<SwipeUpGuideConfig> CREATOR = creator(SwipeUpGuideConfig.class);

    /**
     * An int switch; a new object starts at 0, which is not the on value.
     */
    private int swipeUpGuideStatus;
    private String swipeUpGuideTip;

    public int getSwipeUpGuideStatus() {
        return swipeUpGuideStatus;
    }

    public String getSwipeUpGuideTip() {
        return swipeUpGuideTip;
    }
}
