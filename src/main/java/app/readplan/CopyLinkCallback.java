/*
 * Opens the copy-link screen for a read plan, passing the plan, its reward and the fragment's
 * total reward, each converted by RewardConverter.
 */
package app.readplan;

import android.content.Context;
import android.content.Intent;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechQuaroFenPaperCopyLinkActivity;

import helper.RewardConverter;

public class CopyLinkCallback implements ValueCallback<ReadPlanData.ReadPlan> {
    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;

    public CopyLinkCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
    }

    @Override
    public void onReceiveValue(ReadPlanData.ReadPlan plan) {
        Intent intent = new Intent(context, SpeechQuaroFenPaperCopyLinkActivity.class);
        // The plan from construction is sent; the value passed to onReceiveValue is ignored.
        intent.putExtra("extra_read_plan", this.plan);
        intent.putExtra("extra_reward", RewardConverter.toAdReward(this.plan.getReward()));
        intent.putExtra("extra_total_reward", RewardConverter.toAdReward(fragment.readPlanData.getCountReward()));
        // Started for a result through the fragment, so the reply returns to the fragment tagged
        // with this request code.
        fragment.startActivityForResult(intent, 0x0C89);
    }
}
