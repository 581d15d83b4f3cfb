/*
 * An 800 ms step that counts the text up from 0 to the reward, then sets the reward's own
 * formatted text so that the final value shows exactly.
 */
package step;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import java.math.BigDecimal;

/**
 * The count rises from "+0" to the reward, ending on "+" and its formatted count.
 */
public class RewardIncreaseStep extends BaseAnimationFactory {

    public final TextView countView;
    public final AdReward reward;

    public RewardIncreaseStep(TextView countView, AdReward reward) {
        this.countView = countView;
        this.reward = reward;
    }

    @Override
    public Animator createAnimator() {
        // getFormatRewardCount must parse as a float, or parseFloat throws and the step never
        // starts.
        float count = Float.parseFloat(reward.getFormatRewardCount());
        ValueAnimator animator = ValueAnimator.ofFloat(0f, count);
        animator.setDuration(800);
        // Whole counts show no decimals, and other counts show two digits rounded down. For a
        // reward of 12.5, an animated value of 6.2f shows as +6.19, because BigDecimal keeps the
        // float's exact binary value.
        animator.addUpdateListener(a -> countView.setText(String.format("+%s",
                new BigDecimal((Float) a.getAnimatedValue()).setScale(count % 1 == 0 ? 0 : 2, BigDecimal.ROUND_DOWN).toPlainString())));
        return animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        countView.setText(String.format("+%s", reward.getFormatRewardCount()));
        super.onAnimationEnd(animation);
    }
}
