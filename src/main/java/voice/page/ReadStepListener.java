/*
 * Receives the advert controller's verdict on a recorded read and acts on it through the
 * presenter's title view, voice image and error tip.
 */
package voice.page;

import speech.AdvertController;
import step.ReadStep.ReadStepCallback;

/**
 * The read check's answer for the read-aloud step: an accepted read fills the slogan and then
 * completes the step (ReadCompleteHandler); a refused one shows the tip for its code and lets the
 * user read again.
 */
public class ReadStepListener implements AdvertController.ReadListener {

    public final QuaroFenPresenter presenter;
    public final ReadStepCallback callback;

    public ReadStepListener(QuaroFenPresenter presenter, ReadStepCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onReadSuccess() {
        // The finish listener is set before the fill starts, so the handler sees the end of this
        // fill, together with the page tips, success voice and step callback it completes with.
        presenter.titleView.setOnFinishListener(new ReadCompleteHandler(presenter,
                presenter.config.getPageTipsConfig(), presenter.config.getSuccessVoiceUrl(), callback));
        presenter.titleView.startFill(1000);
    }

    @Override
    public void onReadFailure(int errorCode) {
        QuaroFenPresenter.showErrorTip(presenter, errorCode);
        // The voice image is enabled again so the user can tap to record another read.
        presenter.voiceImage.setEnabled(true);
    }
}
