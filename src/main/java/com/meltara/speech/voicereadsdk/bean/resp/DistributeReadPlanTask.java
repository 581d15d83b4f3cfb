/*
 * A read-only pair of the two log ids from the reply; with no setters, both stay null unless
 * filled reflectively.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Reply of distributeReadPlan: the ids the server gives a read plan once it is handed out.
 */
public class DistributeReadPlanTask {
    private String logId;
    private String openLogId;

    public String getLogId() {
        return logId;
    }

    public String getOpenLogId() {
        return openLogId;
    }
}
