/*
 * Holds the close button's switch, its delay in seconds and its text, read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * The close button: shown when buttonIsShow is 1, after showWaitSecond seconds.
 */
public class CloseButtonConfig {
    /**
     * An int switch; only 1 is stated to show the button, and a new object starts at 0.
     */
    private int buttonIsShow;
    private int showWaitSecond;
    private String buttonText;

    public int getButtonIsShow() {
        return buttonIsShow;
    }

    public int getShowWaitSecond() {
        return showWaitSecond;
    }

    public String getButtonText() {
        return buttonText;
    }
}
