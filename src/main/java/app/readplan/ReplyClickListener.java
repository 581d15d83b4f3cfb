/*
 * Handles the positive button of the read tips dialog that UploadReadStartCallback shows. It
 * records a click event with the landing page details, then opens the read target from the stored
 * upload-start result.
 */
package app.readplan;

import android.content.Context;
import android.content.DialogInterface;

import util.EventTracker;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;

public class ReplyClickListener implements DialogInterface.OnClickListener {
    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;
    public final UploadReadStartResult result;

    public ReplyClickListener(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan, UploadReadStartResult result) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.trackEvent("read_plan_need_reply_page_click", fragment.landingPageDetails);
        // Opens with false as the last flag, as DismissOpenListener does; only the auto-open path
        // passes true.
        fragment.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
    }
}
