package app.readplan;

import android.os.CountDownTimer;

import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;

/**
 * Mirrors the remaining time into mLandingCloseCount. At finish the count is zeroed and the close
 * control shown.
 */
public class ReadCountdownTimer extends CountDownTimer {
    public final RewardTopMarkFragment owner;

    public ReadCountdownTimer(RewardTopMarkFragment owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.mLandingCloseCount = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        owner.mLandingCloseCount = 0L;
        owner.setCloseVisible(true);
    }
}
