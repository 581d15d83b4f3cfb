/*
 * Holds how and where to open an article for reading and how many messages may still be sent, all
 * read-only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Reply of uploadReadStart: how to open the article (openType 3 is the in-app web view)
 * and how many messages may still be sent.
 */
public class UploadReadStartResult {
    private int openType;
    private String readUrl;
    /**
     * A count, not a flag; zero means no messages remain.
     */
    private int canSendMsgTimes;

    public int getOpenType() {
        return openType;
    }

    public String getReadUrl() {
        return readUrl;
    }

    public int getCanSendMsgTimes() {
        return canSendMsgTimes;
    }
}
