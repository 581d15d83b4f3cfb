/*
 * Handles the confirm button of the quit dialog. It reports the quit, then reads the recommend
 * checkbox: if checked it opens the easily-task dialog screen, otherwise it closes every activity.
 */
package app.readplan;

import android.content.DialogInterface;
import android.content.Intent;

import util.ActivityStack;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;

import dialog.QuitDialog;

public class EasilyTaskClickListener implements DialogInterface.OnClickListener {
    public final RewardTopMarkFragment owner;
    public final QuitDialog dialog;
    public final EasilyTaskResp resp;

    public EasilyTaskClickListener(RewardTopMarkFragment owner, QuitDialog dialog, EasilyTaskResp resp) {
        this.owner = owner;

        this.dialog = dialog;
        this.resp = resp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The quit is reported with true before the branch, so it is recorded in both cases.
        RewardTopMarkFragment.reportQuitExit(owner, true);
        if (dialog.recommendCheckBox.isChecked()) {
            Intent intent = new Intent(owner.getContext(), SpeechVoiceEasilyDialog1Activity.class);
            intent.putExtra("extra_landing_page_details", owner.mLandingPageDetails);
            intent.putExtra("extra_easily_data", resp);
            // The landing page details and the task response travel as extras under these keys.
            owner.startActivity(intent);
        } else {
            // With the box unchecked, every activity on the ActivityStack is finished instead of
            // opening another screen.
            ActivityStack.Holder.INSTANCE.finishAll();
        }
    }
}
