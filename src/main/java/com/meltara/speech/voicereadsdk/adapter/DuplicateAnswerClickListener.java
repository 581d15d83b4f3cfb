/*
 * Forwards a tap on a duplicate-question row to the adapter's answer listener, passing the answer
 * bound to that row; taps do nothing while no listener is set.
 */
package com.meltara.speech.voicereadsdk.adapter;

import util.ClickHandler;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

public class DuplicateAnswerClickListener extends ClickHandler {
    public final DuplicatesExcludeQuestionAnswers answers;
    public final DuplicateQuestionAdapter adapter;

    public DuplicateAnswerClickListener(DuplicateQuestionAdapter adapter, DuplicatesExcludeQuestionAnswers answers) {
        this.adapter = adapter;
        this.answers = answers;
    }

    @Override
    public void onViewClick(View v) {
        // The listener is read when the tap happens, not at construction, so one set on the
        // adapter after rows are bound still receives taps.
        if (adapter.listener != null) {
            adapter.listener.onAnswerClick(answers);
        }
    }
}
