/*
 * Wraps the list of easy tasks and the page texts of the reply, and answers whether any listed
 * task has a given advert type.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.GsonParcelable;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageConfig;

import java.util.List;

/**
 * Reply of getEasilyTask: the easy tasks on offer and the texts of the screen that offers them.
 */
public class EasilyTaskResp extends GsonParcelable {
    /**
     * Android finds this public static field by name when it rebuilds the object from a Parcel;
     * the inherited creator helper builds it for this class.
     */
    public static final Creator<EasilyTaskResp> CREATOR = creator(EasilyTaskResp.class);

    private List<EasilyTaskData> easyTaskData;
    private PageConfig pageConfig;

    public List<EasilyTaskData> getEasyTaskData() {
        return easyTaskData;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    /**
     * True when any task is of this advert type.
     */
    public boolean containsAdvertType(String advertType) {
        // A null list counts as no tasks and gives false, and so does an empty list.
        if (easyTaskData != null) {
            for (EasilyTaskData data : easyTaskData) {
                // TextUtils.equals treats two nulls as equal, so a null argument matches a task
                // whose type is null; the scan stops at the first match.
                if (TextUtils.equals(data.getAdvertType(), advertType)) {
                    return true;
                }
            }
        }
        return false;
    }
}
