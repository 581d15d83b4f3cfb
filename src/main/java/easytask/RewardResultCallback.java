/*
 * Handles the answer to a reward claim for an EasilyTaskActivity. Both branches first dismiss the
 * activity's loading dialog. Success then shows the exit dialog, and failure shows the error as a
 * toast and calls onContinueReward.
 */
package easytask;

import com.meltara.speech.voicereadsdk.easily.EasilyTaskActivity;
import com.meltara.speech.voicereadsdk.request.ApiException;

import http.HttpCallback;
import util.ToastUtils;

/**
 * The answer to an easily task's reward claim: the exit with the reward shown, or the refusal told
 * and the button offering to claim again.
 */
public class RewardResultCallback extends HttpCallback<Object> {

    public final EasilyTaskActivity activity;

    public RewardResultCallback(EasilyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.dismissLoading();
        EasilyTaskActivity.showExitDialog(activity);
    }

    @Override
    public void onFailure(ApiException e) {
        activity.dismissLoading();
        ToastUtils.show(e.getMessage());
        activity.onContinueReward();
    }
}
