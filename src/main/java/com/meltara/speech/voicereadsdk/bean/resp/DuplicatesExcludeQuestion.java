/*
 * Carries the settings of a question a landing page may put to the user during playback: its
 * title, its answer texts and when to show it. All fields are read through getters only.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The question that keeps out repeat users. It shows once playback reaches
 * showDuplicatesExcludeQuestionTime seconds; questionType 1 is single choice.
 */
public class DuplicatesExcludeQuestion {
    /**
     * The switch for the whole question; a new object starts with it false.
     */
    private boolean show;
    private int showDuplicatesExcludeQuestionTime;
    private int questionType;
    private String title;
    /**
     * Null when the reply has no answers, so callers check it before iterating or indexing.
     */
    private List<DuplicatesExcludeQuestionAnswers> answers;

    public boolean isShow() {
        return show;
    }

    public int getShowDuplicatesExcludeQuestionTime() {
        return showDuplicatesExcludeQuestionTime;
    }

    public int getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    public List<DuplicatesExcludeQuestionAnswers> getAnswers() {
        return answers;
    }
}
