/*
 * Base dialog for the duplicate-exclude question. The constructor fills in the title and the
 * answer list and sends answer taps to the subclass through onAnswerClick, and submit posts the
 * chosen answers and closes the dialog. Each subclass decides when to call submit and what the
 * confirm button does.
 */
package question;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.DuplicateQuestionAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;
import com.meltara.speech.voicereadsdk.softinput.RecyclerViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.LoginClient;
import http.NoOpCallback;

/**
 * The duplicate-exclude question over a playing material: its title and answers; the answer taken
 * goes to the server under the advert's log id and tag id, and the dialog closes.
 */
public abstract class ExcludeQuestionDialog extends Dialog implements DuplicateQuestionAdapter.DuplicateAnswerListener {

    public final String logId;
    public final String tagId;
    public final DuplicatesExcludeQuestion question;
    public final DuplicateQuestionAdapter adapter;
    public final TextView confirmButton;

    public ExcludeQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question,
                                 boolean highlighted) {
        super(context);
        this.logId = logId;
        this.tagId = tagId;
        this.question = question;
        // The layout must be set before any findViewById below, or those calls would find no
        // views.
        setContentView(R.layout.xlx_voice_dialog_exclude_question);
        // Back presses and outside touches do not close it, so it stays open until something
        // dismisses it, as submit does.
        setCancelable(false);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(question.getTitle());
        confirmButton = findViewById(R.id.xlx_voice_tv_confirm);
        adapter = new DuplicateQuestionAdapter(question.getAnswers(), highlighted, true);
        adapter.listener = this;
        RecyclerView answerList = findViewById(R.id.xlx_voice_rv_answer);
        RecyclerViewUtils.setup(context, answerList, adapter, true);
    }

    /** Posts the answers given and closes the question. */
    public void submit(List<String> answers) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", logId);
        params.put("tagId", tagId);
        // The answers go as one JSON array string such as ["A","B"], alongside logId and tagId,
        // and buildParams turns the map into the request parameters.
        params.put("answers", LoginClient.GSON.toJson(answers));
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.answerExcludeQuestion(client.buildParams(params)).enqueue(new NoOpCallback());
        // Closes at once, without waiting for the server's reply.
        dismiss();
    }
}
