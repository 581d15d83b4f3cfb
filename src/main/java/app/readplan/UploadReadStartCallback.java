/*
 * Handles the read-start upload reply and picks how to open the read target. Checks run in a fixed
 * order and the first match wins: auto-open, a one-time guide, no sends left, an existing read
 * count, then a direct open. Each branch returns, so each reply leads to at most one dialog or
 * open.
 */
package app.readplan;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;
import com.meltara.speech.voicereadsdk.request.ApiException;

import util.EventTracker;
import util.ToastUtils;

import dialogs.ReadProgressDialog;
import dialogs.ReadTipsDialog;

import http.HttpCallback;

public class UploadReadStartCallback extends HttpCallback<UploadReadStartResult> {
    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;
    public final boolean autoOpen;

    public UploadReadStartCallback(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan, boolean autoOpen) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
        this.autoOpen = autoOpen;
    }

    @Override
    public void onFailure(ApiException e) {
        // Both outcomes dismiss the loading dialog that PlanReadCallback shows before enqueueing.
        fragment.loadingDialog.dismiss();
        ToastUtils.show(e.message, false);
    }

    @Override
    public void onSuccess(UploadReadStartResult result) {
        fragment.loadingDialog.dismiss();

        if (autoOpen) {
            // Only this path passes true as the last flag to openTarget.
            fragment.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), true);
            return;
        }

        if (fragment.showGuide) {
            // Cleared before opening, so the guide path is taken only once and later replies fall
            // through to the checks below.
            fragment.showGuide = false;
            fragment.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
            return;
        }

        // No sends left: show the read tips dialog before opening
        if (result.getCanSendMsgTimes() < 1) {
            ReadTipsDialog readTipsDialog = new ReadTipsDialog(context, fragment.landingPageDetails
                    .getAdvertTypeConfig().getReadTipsDialogConfig());
            readTipsDialog.positiveListener = new ReplyClickListener(fragment, context, plan, result);
            readTipsDialog.show();
            EventTracker.trackEvent("read_plan_need_reply_page_view", fragment.landingPageDetails);
            return;
        }

        // Reached only with at least one send left. For example, with canSendMsgTimes 2 and
        // totalReadTimes 3 the progress dialog is shown, and the target opens when it is
        // dismissed.
        if (plan.getTotalReadTimes() > 0) {
            ReadProgressDialog dialog = new ReadProgressDialog(context,
                    plan.getTargetReadTimes(), plan.getTotalReadTimes(), plan.getHasReadList());
            dialog.setOnDismissListener(new DismissOpenListener(fragment, context, plan, result));
            dialog.show();
            return;
        }

        // Opens directly when sends remain and no reads have been counted yet.
        fragment.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
    }
}
