/*
 * A Runnable that, when run, gives the fragment a CantReadRequester for the plan. Once that
 * requester has fetched cant-read data, the inner callback opens the open-failure screen with the
 * landing details, the plan and the converted total reward.
 */
package app.readplan;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.lifecycle.Lifecycle;

import helper.RewardConverter;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperOpenFailureActivity;

public class PlanOpenTask implements Runnable {
    public final ReadPaperFragment fragment;
    public final ReadPlanData.ReadPlan plan;
    public final Context context;

    public PlanOpenTask(ReadPaperFragment fragment, ReadPlanData.ReadPlan plan, Context context) {
        this.fragment = fragment;
        this.plan = plan;
        this.context = context;
    }

    @Override
    public void run() {
        // The fragment decides when ensureDistributed invokes the requester; this task only
        // supplies it.
        fragment.ensureDistributed(plan, new CantReadRequester(fragment, plan, new ValueCallback<ReadPlanData.ReadPlan>() {
            @Override
            public void onReceiveValue(ReadPlanData.ReadPlan plan) {
                // The network reply can arrive after the fragment has stopped. Below STARTED
                // nothing is opened and the result is dropped.
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    Intent intent = new Intent(context, SpeechQuaroFenPaperOpenFailureActivity.class);
                    intent.putExtra("extra_landing_page_details", fragment.landingPageDetails);
                    intent.putExtra("extra_read_plan", plan);
                    intent.putExtra("extra_total_reward", RewardConverter.toAdReward(fragment.readPlanData.getCountReward()));
                    fragment.startActivity(intent);
                }
            }
        }));
    }
}
