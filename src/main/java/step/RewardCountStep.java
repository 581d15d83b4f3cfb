/*
 * An animation step that, over 300 ms, fades the reward title from 1 to 0 while the count shrinks
 * from twice its size to normal, and then hides the title.
 */
package step;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * The title moves away and the reward count zooms in.
 */
public class RewardCountStep extends BaseAnimationFactory {

    public final View titleView;
    public final TextView countView;

    public RewardCountStep(Activity activity, TextView countView) {
        this.titleView = activity.findViewById(R.id.xlx_voice_iv_reward_title);
        this.countView = countView;
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(countView, "scaleX", 2f, 1f),
                ObjectAnimator.ofFloat(countView, "scaleY", 2f, 1f));
        set.setDuration(300);
        return set;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hidden before super calls next, so the following step starts with the title gone; a
        // cancel also ends up here.
        titleView.setVisibility(View.GONE);
        super.onAnimationEnd(animation);
    }
}
