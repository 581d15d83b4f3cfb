/*
 * On receiving a plan, shows the loading dialog and reports a read start for the plan's log id,
 * handing the reply to UploadReadStartCallback.
 */
package app.readplan;

import android.content.Context;
import android.webkit.ValueCallback;

import api.LoginClient;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;

public class PlanReadCallback implements ValueCallback<ReadPlanData.ReadPlan> {
    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;

    public PlanReadCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
    }

    @Override
    public void onReceiveValue(ReadPlanData.ReadPlan plan) {
        fragment.loadingDialog.show();
        // The second argument is fixed at 1. With autoOpen false, the reply goes through the
        // dialog checks instead of opening at once.
        LoginClient.Holder.INSTANCE.uploadReadStart(this.plan.getLogId(), 1)
                .enqueue(new UploadReadStartCallback(fragment, context, this.plan, false));
    }
}
