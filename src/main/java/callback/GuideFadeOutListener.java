/*
 * Ends the fade-out of the adapter's first guide view by marking it INVISIBLE; the start and
 * repeat callbacks do nothing.
 */
package callback;

import android.view.View;
import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.adapter.DuplicateQuestionAdapter;

/**
 * The guide icon of the first answer has faded out: it stays hidden.
 */
public class GuideFadeOutListener implements Animation.AnimationListener {

    public final DuplicateQuestionAdapter adapter;

    public GuideFadeOutListener(DuplicateQuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null guide view is skipped; INVISIBLE rather than GONE keeps the view's space, so the
        // row does not shift.
        if (adapter.firstGuideView != null) {
            adapter.firstGuideView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
