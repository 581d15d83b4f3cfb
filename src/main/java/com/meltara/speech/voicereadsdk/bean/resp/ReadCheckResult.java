/*
 * Holds one read plan's progress from the server, read-only. ReadPlanData.ReadPlan has setters for
 * the same total, success count and read list, so a page can copy these values across.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Server progress of one read plan; result is true once its reads are done.
 */
public class ReadCheckResult {
    private boolean result;
    private String logId;
    private int totalReadTimes;
    private int readPlanSuccessCountTimes;
    /**
     * A list of strings, null when the reply carries none.
     */
    private List<String> hasReadList;

    public boolean isResult() {
        return result;
    }

    public String getLogId() {
        return logId;
    }

    public int getTotalReadTimes() {
        return totalReadTimes;
    }

    public int getReadPlanSuccessCountTimes() {
        return readPlanSuccessCountTimes;
    }

    public List<String> getHasReadList() {
        return hasReadList;
    }
}
