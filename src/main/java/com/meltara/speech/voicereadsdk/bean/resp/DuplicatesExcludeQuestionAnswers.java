/*
 * Holds the display text of one answer, which callers read through its only getter.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One answer of a {@link DuplicatesExcludeQuestion}.
 */
public class DuplicatesExcludeQuestionAnswers {
    private String text;

    public String getText() {
        return text;
    }
}
