/*
 * Holds a read-plan advert's list of plans and the reward for finishing them all. Each ReadPlan
 * mixes server data with page state: updateData stores the ids given at distribution, setters copy
 * progress in after a check, and startUploaded, oldStatus, the cant-read data and two atomic flags
 * record what the page has done. ReadPlan objects can be passed between Android components, and
 * the two flags always start false in a new object.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.GsonParcelable;
import com.meltara.speech.voicereadsdk.bean.resp.DistributeReadPlanTask;
import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.Reward;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The read plans of a read-plan advert and the reward of them all.
 */
public class ReadPlanData {
    /**
     * setReadPlan replaces the whole list; the plans inside are the same objects the page updates,
     * so changes to one plan show through this list.
     */
    private List<ReadPlan> readPlan;
    /**
     * The reward for the whole set, separate from each plan's own reward.
     */
    private Reward countReward;

    public List<ReadPlan> getReadPlan() {
        return readPlan;
    }

    public void setReadPlan(List<ReadPlan> readPlan) {
        this.readPlan = readPlan;
    }

    public Reward getCountReward() {
        return countReward;
    }

    /**
     * One plan: read an article targetReadTimes times for its reward. Status 3 is complete. A
     * logId that is empty or "0" means the plan is not distributed yet. The page keeps its own
     * state here too: startUploaded, oldStatus, the cant-read data and two one-shot flags.
     */
    public static class ReadPlan extends GsonParcelable {
        /**
         * Android finds this public static field by name when it rebuilds a plan from a Parcel;
         * the inherited creator helper builds it for this class.
         */
        public static final Creator<ReadPlan> CREATOR = creator(ReadPlan.class);

        /**
         * logId and openLogId change together, and only through updateData; neither has a setter
         * of its own.
         */
        private String logId;
        private String openLogId;
        /**
         * The position given by the reply; nothing here sorts the list by it.
         */
        private int order;
        /**
         * setStatus changes this and isComplete reads it, so setting 3 marks the plan complete at
         * once.
         */
        private int status;
        private int hasGetReward;
        private String title;
        private String highlight;
        private String button;
        private Reward reward;
        private String tam;
        /**
         * targetReadTimes is fixed by the reply, while totalReadTimes and
         * readPlanSuccessCountTimes have setters so progress can be updated; nothing here compares
         * them with the target.
         */
        private int targetReadTimes;
        private int totalReadTimes;
        private int readPlanCountTimes;
        private int readPlanSuccessCountTimes;
        private List<String> hasReadList;
        private GetCantReadData getCantReadData;
        /**
         * Page state that starts false in a new object and changes only through its setter.
         */
        private boolean startUploaded;
        /**
         * A second status slot that starts at 0 and is set only through setOldStatus; nothing here
         * copies status into it.
         */
        private int oldStatus;
        /**
         * Transient, so Java serialization and Gson's default settings leave both flags out, and a
         * rebuilt plan gets fresh false flags from these initializers; final, so every caller of a
         * getter shares the same flag object.
         */
        private final transient AtomicBoolean autoTaskFlag = new AtomicBoolean(false);
        private final transient AtomicBoolean failureAnimationFlag = new AtomicBoolean(false);

        public boolean isComplete() {
            // Only status 3 counts; any other value, including 0 in a new object, is not complete.
            return status == 3;
        }

        /**
         * Takes the ids the server gave the plan when it distributed it.
         */
        public void updateData(DistributeReadPlanTask data) {
            // Both ids are overwritten, even with null or empty values from data, while status,
            // counts and every other field stay as they were; a null data throws a
            // NullPointerException.
            logId = data.getLogId();
            openLogId = data.getOpenLogId();
        }

        public String getLogId() {
            return logId;
        }

        public String getOpenLogId() {
            return openLogId;
        }

        public int getOrder() {
            return order;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHasGetReward() {
            return hasGetReward;
        }

        public void setHasGetReward(int hasGetReward) {
            this.hasGetReward = hasGetReward;
        }

        public String getTitle() {
            return title;
        }

        public String getHighlight() {
            return highlight;
        }

        public String getButton() {
            return button;
        }

        public Reward getReward() {
            return reward;
        }

        public String getTam() {
            return tam;
        }

        public int getTargetReadTimes() {
            return targetReadTimes;
        }

        public int getTotalReadTimes() {
            return totalReadTimes;
        }

        public void setTotalReadTimes(int totalReadTimes) {
            this.totalReadTimes = totalReadTimes;
        }

        public int getReadPlanCountTimes() {
            return readPlanCountTimes;
        }

        public int getReadPlanSuccessCountTimes() {
            return readPlanSuccessCountTimes;
        }

        public void setReadPlanSuccessCountTimes(int readPlanSuccessCountTimes) {
            this.readPlanSuccessCountTimes = readPlanSuccessCountTimes;
        }

        public List<String> getHasReadList() {
            return hasReadList;
        }

        /**
         * Stores the list reference it is given, so later changes to that list show here too.
         */
        public void setHasReadList(List<String> hasReadList) {
            this.hasReadList = hasReadList;
        }

        public GetCantReadData getGetCantReadData() {
            return getCantReadData;
        }

        public void setGetCantReadData(GetCantReadData getCantReadData) {
            this.getCantReadData = getCantReadData;
        }

        public boolean isStartUploaded() {
            return startUploaded;
        }

        public void setStartUploaded(boolean startUploaded) {
            this.startUploaded = startUploaded;
        }

        public int getOldStatus() {
            return oldStatus;
        }

        public void setOldStatus(int oldStatus) {
            this.oldStatus = oldStatus;
        }

        /**
         * Returns the live flag object, not its value, so a compareAndSet(false, true) on it
         * succeeds for only one caller until the flag is set back to false.
         */
        public AtomicBoolean getAutoTaskFlag() {
            return autoTaskFlag;
        }

        public AtomicBoolean getFailureAnimationFlag() {
            return failureAnimationFlag;
        }
    }
}
