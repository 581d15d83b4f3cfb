/*
 * Inflates the reward layout and shows a plus sign with the formatted count, then the reward name.
 * It leaves messageView for the caller to fill. showDialog() only calls show().
 */
package easytask;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The reward just won: its count and name, and a message the caller may set. Its button closes
 * it; callers chain what follows on its dismissal.
 */
public class RewardDialog extends Dialog {

    public final TextView messageView;

    public RewardDialog(Context context, AdReward reward) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_reward);
        messageView = findViewById(R.id.xlx_voice_tv_message);
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + reward.getFormatRewardCount());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(reward.getRewardName());
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void showDialog() {
        show();
    }
}
