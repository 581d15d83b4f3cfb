/*
 * A read-only row. timeLine is kept as a string, so it must be parsed to a number before it can be
 * compared with the audio position.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One narration line of an image introduction. Its text shows once the audio reaches
 * timeLine seconds (a decimal string); switchImg moves the poster list on to the next image.
 */
public class AdAppIntroduceInfoList {
    private String timeLine;
    private String text;
    private boolean switchImg;

    public String getTimeLine() {
        return timeLine;
    }

    public String getText() {
        return text;
    }

    public boolean isSwitchImg() {
        return switchImg;
    }
}
