/*
 * Holds the steps of a landing page guide in list order, each with a step name, content, tip and
 * button text.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/**
 * The guide shown beside a landing page.
 */
public class PageContent {
    /**
     * Null when the reply has no guide, so callers check it before iterating.
     */
    private List<GuideListDTO> guideList;

    public List<GuideListDTO> getGuideList() {
        return guideList;
    }

    /**
     * One step of the guide.
     */
    public static class GuideListDTO {
        private String stepName;
        private String content;
        private String guideTip;
        private String button;

        public String getStepName() {
            return stepName;
        }

        public String getContent() {
            return content;
        }

        public String getGuideTip() {
            return guideTip;
        }

        public String getButton() {
            return button;
        }
    }
}
