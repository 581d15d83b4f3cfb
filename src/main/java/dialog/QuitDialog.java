/*
 * Adds a title image and a recommendation row with a checkbox to the base quit dialog. setup()
 * then fills the base title, content and button texts from the quit config and the reward.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;

import util.ViewUtils;

/**
 * The quit dialog that keeps the reward on offer; its texts name the reward for ${rewardName}. The
 * recommendation row (an easily task to do on leaving) is hidden until a caller shows it.
 */
public class QuitDialog extends BaseQuitDialog {

    public ImageView titleImage;
    public View recommendView;
    public CheckBox recommendCheckBox;

    public QuitDialog(Context context) {
        super(context);
        titleImage = findViewById(R.id.xlx_voice_iv_title);
        recommendView = findViewById(R.id.xlx_voice_layout_recommend);
        recommendCheckBox = findViewById(R.id.xlx_voice_cb_recommend);
    }

    /**
     * Every ${rewardName} in the title and the content becomes the reward info. For example "Keep
     * ${rewardName}?" with "10 coins" becomes "Keep 10 coins?". The title is then styled and the
     * content is set as plain text. A null reward info throws in String.replace.
     */
    public void setup(GlobalQuitDialogConfig config, AdReward reward) {
        String rewardInfo = reward.getRewardInfo();
        titleView.setText(ViewUtils.toStyledText(getContext(), config.getTitle().replace("${rewardName}", rewardInfo)));
        contentView.setText(config.getContent().replace("${rewardName}", rewardInfo));
        continueButton.setButtonText(config.getButton());
        exitButton.setText(config.getExitButton());
    }
}
