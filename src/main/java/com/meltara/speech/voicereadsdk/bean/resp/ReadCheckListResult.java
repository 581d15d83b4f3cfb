/*
 * Holds the progress entries of a readCheckList reply and finds the entry that belongs to a given
 * log id.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * Reply of readCheckList: the progress of each read plan asked about.
 */
public class ReadCheckListResult {
    private List<ReadCheckResult> checkResult;

    public List<ReadCheckResult> getCheckResult() {
        return checkResult;
    }

    /**
     * The result for this log id, or null when the reply holds none.
     */
    public ReadCheckResult findByLogId(String logId) {
        // A null list gives null, as does no match; with duplicate log ids the first entry wins,
        // and a null logId matches an entry whose id is null, since TextUtils.equals treats two
        // nulls as equal.
        if (checkResult != null) {
            for (ReadCheckResult result : checkResult) {
                if (TextUtils.equals(result.getLogId(), logId)) {
                    return result;
                }
            }
        }
        return null;
    }
}
