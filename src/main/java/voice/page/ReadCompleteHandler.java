/*
 * Runs when the title text's finish listener fires. It shows the success text and tip, stops the
 * voice image's animation, swaps in the completion icon and then moves to the next step. With no
 * voice path it waits one second on the main handler; otherwise it plays the voice clip and
 * advances once playback ends.
 */
package voice.page;

import android.text.TextUtils;
import android.view.View;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import player.MediaListener;
import step.ReadStep.ReadStepCallback;
import step.ReadStepController;
import util.TipReporter;
import util.ViewUtils;

public class ReadCompleteHandler implements XfermodeTextView.OnFinishListener {

    public final QuaroFenPresenter presenter;
    public final RedPackageTipsConfig config;
    public final String voicePath;
    public final ReadStepCallback callback;

    public ReadCompleteHandler(QuaroFenPresenter presenter, RedPackageTipsConfig config, String voicePath, ReadStepCallback callback) {
        this.presenter = presenter;
        this.config = config;
        this.voicePath = voicePath;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        presenter.successTextView.setText(ViewUtils.toStyledText(presenter.activity, config.getSuccess()));
        TipReporter.showTip(presenter.tipView, presenter.config.getPageTipsConfig(), "tip_success");
        XlxVoiceCustomVoiceImage voiceImage = presenter.voiceImage;
        voiceImage.stopAnimation();
        voiceImage.imageView.setImageResource(R.drawable.xlx_voice_voice_read_complete);
        // An empty or null path skips audio entirely.
        if (TextUtils.isEmpty(voicePath)) {
            presenter.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToRewardPage(presenter,callback);
                }
            }, 1000);
            return;
        }

        presenter.audioStrategy.setMediaListener(new MediaListener() {
            @Override
            public void onPlayEnd(int quitReason) {
                // The listener removes itself first, so a later playback end can't advance the
                // step a second time.
                presenter.audioStrategy.clearMediaListener(this);
                goToRewardPage(presenter,callback);
            }
        });
        presenter.audioStrategy.play(voicePath);
    }
    /**
     * Hides the page root and casts the callback to ReadStepController to call next(); any other
     * callback type throws ClassCastException.
     */
    private void goToRewardPage(QuaroFenPresenter presenter, ReadStepCallback callback) {
        presenter.rootView.setVisibility(View.GONE);
        ((ReadStepController) callback).next();
    }
}
