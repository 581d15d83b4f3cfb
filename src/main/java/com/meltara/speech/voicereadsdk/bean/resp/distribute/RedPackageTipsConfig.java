/*
 * Holds one display text for each reading state of the red-packet page, eight in all, each with a
 * getter and none with a setter.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * Tips of the red-packet read page, one for each state of the reading (tip_waiting,
 * tip_success, tip_failed, tip_no_net, tip_no_voice, tip_no_short_voice, tip_voice_repeat,
 * tip_verify).
 */
public class RedPackageTipsConfig {
    /**
     * Any text missing from the reply is null, so a caller showing it must handle null for that
     * state.
     */
    private String waiting;
    private String success;
    private String failed;
    private String noNet;
    private String noVoice;
    private String noShortVoice;
    private String voiceRepeat;
    private String verify;

    public String getWaiting() {
        return waiting;
    }

    public String getSuccess() {
        return success;
    }

    public String getFailed() {
        return failed;
    }

    public String getNoNet() {
        return noNet;
    }

    public String getNoVoice() {
        return noVoice;
    }

    public String getNoShortVoice() {
        return noShortVoice;
    }

    public String getVoiceRepeat() {
        return voiceRepeat;
    }

    public String getVerify() {
        return verify;
    }
}
