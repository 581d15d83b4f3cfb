/*
 * Reveals the reward state after reading. show() disables and shows the voice image and shows the
 * content. The animator then flips the icon about the X axis from -90 degrees to flat while fading
 * the content in. When the flip ends the reward view appears, with a bounce for red package type
 * 2. When the whole set ends the step advances, the close and extra views appear, and the close
 * timer starts if the config asks for it.
 */
package voice.page;

import timer.LifecycleCountDownTimer;
import step.BaseAnimationFactory;
import step.ReadStepController;
import step.ReadStep.ReadStepCallback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

public class RotateInAnimation extends BaseAnimationFactory {

    public final AdvertDistributeDetails details;
    public XlxVoiceCustomVoiceImage voiceImage;
    public final View rewardView;
    public View contentView;
    public View extraView;
    public LifecycleCountDownTimer closeButtonController;
    public View closeView;

    public RotateInAnimation(AdvertDistributeDetails details, XlxVoiceCustomVoiceImage voiceImage, View rewardView, View contentView, View closeView, View extraView, LifecycleCountDownTimer closeButtonController) {
        this.details = details;
        this.voiceImage = voiceImage;
        this.rewardView = rewardView;
        this.contentView = contentView;
        this.extraView = extraView;
        this.closeButtonController = closeButtonController;
        this.closeView = closeView;
    }

    @Override
    public void start(ReadStepCallback callback) {
        // The callback is stored before the animator is built, and this object registers as its
        // listener, so onAnimationEnd below runs.
        this.callback = callback;
        show();
        animator = createAnimator();
        animator.addListener(this);
        animator.start();
    }

    @Override
    public Animator createAnimator() {
        // The rotation is set before the animator is built, so the icon is edge-on from the first
        // frame.
        voiceImage.getIconView().setRotationX(-90);
        ObjectAnimator iconFlipAnimator = ObjectAnimator.ofFloat(voiceImage.getIconView(), "rotationX", -90, 0);
        iconFlipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rewardView.setVisibility(View.VISIBLE);
                if (details.getReadPackageConfig().getRedPackageType() == 2) {
                    // Moves the image 20 pixels down and up twice over 800 ms, then back to rest.
                    ObjectAnimator bounceAnimator = ObjectAnimator.ofFloat(voiceImage, "translationY", 0, 20, -20, 20, -20, 0);
                    bounceAnimator.setDuration(800);
                    bounceAnimator.start();
                }
            }
        });

        contentView.setAlpha(0);
        ObjectAnimator showSuccess = ObjectAnimator.ofFloat(contentView, "alpha", 0, 1);
        showSuccess.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // Both run together; the flip uses the default 300 ms since no duration is set, while the
        // fade lasts 500 ms.
        animatorSet.play(iconFlipAnimator).with(showSuccess);
        return animatorSet;

    }

    @Override
    public void show() {
        voiceImage.setEnabled(false);
        voiceImage.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator = null;
        if (callback != null) {
            ((ReadStepController) callback).next();
        }
        closeView.setVisibility(View.VISIBLE);
        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }
        // A value of 1 starts the close-button timer; any other value leaves it unstarted.
        if (details.getReadPackageConfig().getCloseButtonConfig().getButtonIsShow() == 1) {
            closeButtonController.start();
        }
    }
}
