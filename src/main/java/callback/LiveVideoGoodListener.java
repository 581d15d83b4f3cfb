/*
 * Callback interface; onClick receives the tapped goods row's data.
 */
package callback;

import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;

/** Takes a tap on one goods row of the live-video landing. */
public interface LiveVideoGoodListener {
    void onClick(LiveVideoGood good);
}
