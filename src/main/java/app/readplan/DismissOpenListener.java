/*
 * Defers opening a read target until a dialog closes, then opens it with the open type and URL
 * from the stored upload-start result.
 */
package app.readplan;

import android.content.Context;
import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.ReadPlanData;
import com.meltara.speech.voicereadsdk.landing.ReadPaperFragment;

public class DismissOpenListener implements DialogInterface.OnDismissListener {
    public final ReadPaperFragment fragment;
    public final Context context;
    public final ReadPlanData.ReadPlan plan;
    public final UploadReadStartResult result;

    public DismissOpenListener(ReadPaperFragment fragment, Context context, ReadPlanData.ReadPlan plan, UploadReadStartResult result) {
        this.fragment = fragment;
        this.context = context;
        this.plan = plan;
        this.result = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on any dismissal, whatever closed the dialog. It passes false as the last flag,
        // while the auto-open path in UploadReadStartCallback passes true.
        fragment.openTarget(context, plan, result.getOpenType(), result.getReadUrl(), false);
    }
}
