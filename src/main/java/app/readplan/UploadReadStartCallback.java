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

/**
 * Handles the read-start upload. The loading dialog is always dismissed first, then exactly one
 * way of opening the target is chosen.
 */
public class UploadReadStartCallback extends HttpCallback<UploadReadStartResult> {
    public final ReadPaperFragment activity;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;
    public final boolean autoOpen;

    public UploadReadStartCallback(ReadPaperFragment activity, Context context, ReadPlanData.ReadPlan plan, boolean autoOpen) {
        this.activity = activity;
        this.context = context;
        this.plan = plan;
        this.autoOpen = autoOpen;
    }

    @Override
    public void onFailure(ApiException e) {
        activity.loadingDialog.dismiss();
        ToastUtils.show(e.message, false);
    }

    @Override
    public void onSuccess(UploadReadStartResult result) {
        activity.loadingDialog.dismiss();

        // Skips every dialog, and is the only path that passes true to openTarget.
        if (autoOpen) {
            activity.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), true);
            return;
        }

        // The guide shows once. The flag is cleared before opening, so later starts fall through
        // to the checks below.
        if (activity.showGuide) {
            activity.showGuide = false;
            activity.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
            return;
        }

        // No sends left: show the read tips dialog before opening
        if (result.getCanSendMsgTimes() < 1) {
            ReadTipsDialog readTipsDialog = new ReadTipsDialog(context, activity.landingPageDetails
                    .getAdvertTypeConfig().getReadTipsDialogConfig());
            // The target opens only when the positive button is pressed; closing the dialog any
            // other way opens nothing.
            readTipsDialog.positiveListener = new ReplyClickListener(activity, context, plan, result);
            readTipsDialog.show();
            EventTracker.trackEvent("read_plan_need_reply_page_view", activity.landingPageDetails);
            return;
        }

        // A plan read at least once shows progress first, and opening waits until that dialog is
        // dismissed.
        if (plan.getTotalReadTimes() > 0) {
            ReadProgressDialog dialog = new ReadProgressDialog(context,
                    plan.getTargetReadTimes(), plan.getTotalReadTimes(), plan.getHasReadList());
            dialog.setOnDismissListener(new DismissOpenListener(activity, context, plan, result));
            dialog.show();
            return;
        }

        activity.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
    }
}
