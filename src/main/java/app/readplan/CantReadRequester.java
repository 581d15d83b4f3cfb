/*
 * Fetches cant-read data for a read plan. On receiving a plan it shows the fragment's loading
 * dialog and posts the plan's log id. CantReadCallback later closes the dialog and passes the plan
 * on to the stored callback.
 */
package app.readplan;

import android.webkit.ValueCallback;

import api.LoginClient;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;

import java.util.HashMap;

public class CantReadRequester implements ValueCallback<ReadPlanData.ReadPlan> {

    public final ReadPaperFragment fragment;
    public final ReadPlanData.ReadPlan plan;
    public final ValueCallback<ReadPlanData.ReadPlan> callback;

    public CantReadRequester(ReadPaperFragment fragment, ReadPlanData.ReadPlan plan, ValueCallback<ReadPlanData.ReadPlan> callback) {
        this.fragment = fragment;
        this.plan = plan;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(ReadPlanData.ReadPlan plan) {
        fragment.loadingDialog.show();
        LoginClient client = LoginClient.Holder.INSTANCE;
        // The log id comes from the plan given at construction, not from the one received; the
        // received plan is what goes to CantReadCallback.
        String logId = this.plan.getLogId();
        HashMap map = new HashMap<>();
        map.put("logId", logId);
        client.api.getCantRead(client.buildParams(map)).enqueue(new CantReadCallback(this, plan));
    }
}
