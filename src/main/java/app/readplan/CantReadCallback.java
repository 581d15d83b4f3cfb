/*
 * Handles the reply to the cant-read request that CantReadRequester starts, and closes the
 * fragment's loading dialog on either outcome.
 */
package app.readplan;

import com.meltara.speech.voicereadsdk.bean.resp.GetCantReadData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.request.ApiException;

import util.ToastUtils;

import http.HttpCallback;

public class CantReadCallback extends HttpCallback<GetCantReadData> {
    public final CantReadRequester parent;
    public final ReadPlanData.ReadPlan plan;

    public CantReadCallback(CantReadRequester parent, ReadPlanData.ReadPlan plan) {
        this.parent = parent;
        this.plan = plan;
    }

    @Override
    public void onFailure(ApiException e) {
        // The requester showed this dialog before enqueueing, so both outcomes must close it.
        parent.fragment.loadingDialog.dismiss();
        ToastUtils.show(e.message, false);
    }

    @Override
    public void onSuccess(GetCantReadData getCantReadData) {
        parent.fragment.loadingDialog.dismiss();
        // The reply is stored on the requester's plan, while the next line forwards the plan given
        // to this callback.
        parent.plan.setGetCantReadData(getCantReadData);
        parent.callback.onReceiveValue(plan);
    }
}
