package app.readplan;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.lifecycle.Lifecycle;

import helper.RewardConverter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperOpenFailureActivity;

/**
 * Makes sure the plan is handled through CantReadRequester, then opens the open-failure screen
 * with the plan it hands back.
 */
public class PlanOpenTask implements Runnable {
    public final ReadPaperFragment activity;
    public final ReadPlanData.ReadPlan plan;
    public final Context context;

    public PlanOpenTask(ReadPaperFragment activity, ReadPlanData.ReadPlan plan, Context context) {
        this.activity = activity;
        this.plan = plan;
        this.context = context;
    }

    @Override
    public void run() {
        activity.ensureDistributed(plan, new CantReadRequester(activity, plan, new ValueCallback<ReadPlanData.ReadPlan>() {
            @Override
            public void onReceiveValue(ReadPlanData.ReadPlan plan) {
                // Skips the launch if the fragment fell below STARTED while the request ran, so no
                // activity starts from a stopped screen.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    Intent intent = new Intent(context, SpeechQuaroFenPaperOpenFailureActivity.class);
                    intent.putExtra("extra_landing_page_details", activity.landingPageDetails);
                    // Uses the callback's plan argument, not the field captured at construction.
                    intent.putExtra("extra_read_plan", plan);
                    intent.putExtra("extra_total_reward", RewardConverter.toAdReward(activity.readPlanData.getCountReward()));
                    activity.startActivity(intent);
                }
            }
        }));
    }
}
