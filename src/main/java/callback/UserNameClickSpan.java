/*
 * Styles a sender name inside comment text through the ClickableSpan hooks: updateDrawState sets
 * the colour and removes the underline, and the empty onClick absorbs the tap.
 */
package callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.LiveCommentAdapter;

/**
 * The sender's name of a comment that is not a plain message, drawn as a name tag: its own colour,
 * no underline. A tap on it is taken, so it does not fall through to the row.
 */
public class UserNameClickSpan extends ClickableSpan {
    public final LiveCommentAdapter adapter;
    public final String userName;

    public UserNameClickSpan(LiveCommentAdapter adapter, String userName) {
        this.adapter = adapter;
        this.userName = userName;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is read from the adapter's context on every draw, so that context must still
        // be usable while the text is shown.
        ds.setColor(adapter.context.getResources().getColor(R.color.xlx_voice_live_user_name));
        ds.setUnderlineText(false);
    }
}
