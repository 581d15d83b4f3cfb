package easytask;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The reward got, shown until it is tapped away (the smallest version, for the easily-task
 * screen; the read-plan issue owns the full dialog).
 */
public class RewardDialog extends Dialog {

    public final TextView messageView;

    public RewardDialog(Context context, AdReward reward) {
        super(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(48, 48, 48, 48);
        messageView.setTextColor(Color.BLACK);
        messageView.setText("+" + reward.getFormatRewardCount() + reward.getRewardName());
        messageView.setOnClickListener(v -> dismiss());
        setContentView(messageView);
    }

    public void showDialog() {
        show();
    }
}
