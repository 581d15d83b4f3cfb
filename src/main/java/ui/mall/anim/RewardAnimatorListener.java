/*
 * When the animation starts, makes each child of the reward view fully opaque; when it ends,
 * passes the event on to the reward view's own animatorListener.
 */
package ui.mall.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

public class RewardAnimatorListener extends AnimatorListenerAdapter {

    public final XlxVoiceRewardView rewardView;

    public RewardAnimatorListener(XlxVoiceRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        rewardView.animatorListener.onAnimationEnd(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Resetting alpha at start makes any child left transparent visible from the first frame.
        for (int i = 0; i < rewardView.getChildCount(); i++) {
            rewardView.getChildAt(i).setAlpha(1f);
        }
    }
}
