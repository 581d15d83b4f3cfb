/*
 * Picks one tip text from the config by tag, shows it styled through ViewUtils, and reports the
 * tag as read_tip_show.
 */
package util;

import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;

import java.util.HashMap;
import java.util.Map;

import api.EventReporter;

/**
 * Shows the read page's tip for a state of the reading, from the advert's tips config, and
 * reports which tip was shown.
 */
public final class TipReporter {

    private TipReporter() {
    }

    public static void showTip(TextView tipView, RedPackageTipsConfig config, String tipTag) {
        String tip;
        // Each known tag reads its own config field; any other tag, a mistyped one included, falls
        // back to the failed tip.
        switch (tipTag) {
            case "tip_waiting":
                tip = config.getWaiting();
                break;
            case "tip_success":
                tip = config.getSuccess();
                break;
            case "tip_no_net":
                tip = config.getNoNet();
                break;
            case "tip_no_voice":
                tip = config.getNoVoice();
                break;
            case "tip_no_short_voice":
                tip = config.getNoShortVoice();
                break;
            case "tip_voice_repeat":
                tip = config.getVoiceRepeat();
                break;
            case "tip_verify":
                tip = config.getVerify();
                break;
            default:
                tip = config.getFailed();
        }
        tipView.setText(ViewUtils.toStyledText(tipView.getContext(), tip));
        Map<String, Object> params = new HashMap<>();
        params.put("tip", tipTag);
        // The tag is reported, not the tip text, so an unknown tag is reported as given even
        // though the failed tip was shown.
        EventReporter.report("read_tip_show", params);
    }
}
