/*
 * Holds the token from the SDK login and two counts of successful says, the maximum and the
 * remaining; nothing here keeps the two counts in step.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Reply of the SDK login.
 */
public class LoginResult {
    private String token;
    private int saySuccessMaxNum;
    private int surplusSaySuccessNum;

    public String getToken() {
        return token;
    }

    public int getSaySuccessMaxNum() {
        return saySuccessMaxNum;
    }

    public int getSurplusSaySuccessNum() {
        return surplusSaySuccessNum;
    }
}
