/*
 * Gathers the texts, a step video reference and a list of steps for the screen shown when a read
 * plan's target cannot be opened. ReadPlanData.ReadPlan keeps one of these through its setter.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Texts and steps of the screen for a read plan whose target cannot be opened.
 */
public class GetCantReadData {
    private String cantOpenTopText;
    private String cantOpenTitle;
    private String readLinkText;
    private String cantOpenStepVideo;
    /**
     * Each StepData pairs a line of text with its button text, in the order the list holds them;
     * the list is null when absent.
     */
    private List<StepData> cantOpenStepList;

    public String getCantOpenTopText() {
        return cantOpenTopText;
    }

    public String getCantOpenTitle() {
        return cantOpenTitle;
    }

    public String getReadLinkText() {
        return readLinkText;
    }

    public String getCantOpenStepVideo() {
        return cantOpenStepVideo;
    }

    public List<StepData> getCantOpenStepList() {
        return cantOpenStepList;
    }

    /**
     * One step of the workaround, with its button text.
     */
    public static class StepData {
        private String text;
        private String button;

        public String getText() {
            return text;
        }

        public String getButton() {
            return button;
        }
    }
}
