/*
 * Pops the reward's title picture in over the page. The constructor finds the title view in the
 * activity and sets its picture. show makes it visible and uses the reward's info as its spoken
 * description. createAnimator grows it from nothing to full size.
 */
package step;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The reward's title picture pops in over the page.
 */
public class RewardTitleStep extends BaseAnimationFactory {

    public final ImageView titleView;
    public final AdReward reward;

    public RewardTitleStep(Activity activity, AdReward reward, int titleRes) {
        this.reward = reward;
        titleView = activity.findViewById(R.id.xlx_voice_iv_reward_title);
        titleView.setImageResource(titleRes);
    }

    @Override
    public void show() {
        titleView.setContentDescription(reward.getRewardInfo());
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        // Both scales share the set's 400 ms, so width and height grow in step from 0 to 1.
        set.playTogether(ObjectAnimator.ofFloat(titleView, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(titleView, "scaleY", 0f, 1f));
        set.setDuration(400);
        return set;
    }
}
