/*
 * Lets the user tick several answers. The confirm button stays disabled until at least one is
 * ticked, then submits the ticked answers in the order they were ticked.
 */
package question;

import android.content.Context;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import util.ClickHandler;

/**
 * Several answers: a tap takes an answer or gives it back; the confirm button sends those taken,
 * once there is at least one.
 */
public class MultiChoiceQuestionDialog extends ExcludeQuestionDialog {

    /**
     * Holds the chosen answer texts; a LinkedHashSet drops duplicates and keeps tap order, so taps
     * on A, B and A leave [B].
     */
    public final Set<String> chosen = new LinkedHashSet<>();

    public MultiChoiceQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question, true);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                submit(new ArrayList<>(chosen));
            }
        });
    }

    @Override
    public void onAnswerClick(DuplicatesExcludeQuestionAnswers answers) {
        // When remove returns false the text was not chosen yet, so the tap adds it; otherwise the
        // tap only removes it.
        if (!chosen.remove(answers.getText())) {
            chosen.add(answers.getText());
        }
        confirmButton.setEnabled(!chosen.isEmpty());
    }
}
