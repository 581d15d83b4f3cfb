/*
 * Inflates the style-one layout into the shared live page; loading, goods and the download button
 * all come from LiveAdvertItemView.
 */
package ui.mall.anim;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

/** The live page of show model 1 (LiveLandingAdapter). */
public class LiveAdvertStyleOneView extends LiveAdvertItemView {
    public LiveAdvertStyleOneView(SpeechVoiceLiveVideoV2Activity activity) {
        super(activity, R.layout.xlx_voice_layout_live_advert_style1);
    }
}
