/*
 * Holds the server's verdict on a trial and two second counts, all read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Reply of the experience check: result is true once the trial is done. needSecond and
 * tipsSecond are in seconds.
 */
public class ExperienceCheckResult {
    /**
     * A new object starts with this false, so an unset result reads as not done.
     */
    private boolean result;
    private int needSecond;
    private int tipsSecond;

    public boolean isResult() {
        return result;
    }

    public int getNeedSecond() {
        return needSecond;
    }

    public int getTipsSecond() {
        return tipsSecond;
    }
}
