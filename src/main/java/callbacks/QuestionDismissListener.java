/*
 * Resumes the fragment's player when the dialog it is set on is dismissed by any route, whether a
 * button, a back press or a tap outside.
 */
package callbacks;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.playback.MediaPageFragment;

/**
 * The duplicate-exclude question is gone: play goes on where it was paused.
 */
public class QuestionDismissListener implements DialogInterface.OnDismissListener {

    public final MediaPageFragment fragment;

    public QuestionDismissListener(MediaPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.getPlayer().play();
    }
}
