/*
 * A single tap on an answer submits it alone and closes the dialog, so the confirm button is
 * hidden and the adapter is built with highlighted set to false.
 */
package question;

import android.content.Context;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.Collections;

/**
 * One answer: a tap on it answers the question.
 */
public class SingleChoiceQuestionDialog extends ExcludeQuestionDialog {

    public SingleChoiceQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question, false);
        confirmButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnswerClick(DuplicatesExcludeQuestionAnswers answers) {
        // Wrapped as a one-item list so that submit sends the same JSON array shape as the
        // multi-choice dialog.
        submit(Collections.singletonList(answers.getText()));
    }
}
