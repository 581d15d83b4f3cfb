package app.readplan;

import android.content.DialogInterface;
import android.content.Intent;

import util.SdkHolder;

import com.meltara.speech.voicereadsdk.bean.resp.EasilyTaskResp;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.ui.activity.easily.SpeechVoiceEasilyDialog1Activity;

import dialogs.EasilyTaskDialog;

public class EasilyTaskClickListener implements DialogInterface.OnClickListener {
    public final RewardTopMarkFragment owner;
    public final EasilyTaskDialog dialog;
    public final EasilyTaskResp resp;

    public EasilyTaskClickListener(RewardTopMarkFragment owner, EasilyTaskDialog dialog, EasilyTaskResp resp) {
        this.owner = owner;

        this.dialog = dialog;
        this.resp = resp;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Sent before either branch, so the quit-exit report fires whether or not the
        // recommendation is taken.
        RewardTopMarkFragment.reportQuitExit(owner, true);
        // A checked box opens the easily-task screen; an unchecked box closes through the SDK
        // holder instead.
        if (dialog.recommendCheck.isChecked()) {
            Intent intent = new Intent(owner.getContext(), SpeechVoiceEasilyDialog1Activity.class);
            intent.putExtra("extra_landing_page_details", owner.landingPageDetails);
            intent.putExtra("extra_easily_data", resp);
            owner.startActivity(intent);
        } else {
            SdkHolder.Holder.INSTANCE.close();
        }
    }
}
