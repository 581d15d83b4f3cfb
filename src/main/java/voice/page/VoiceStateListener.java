/*
 * Forwards the voice image's record start and stop to the presenter's controller.
 */
package voice.page;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

/**
 * The voice image's taps during the read-aloud step: the first starts recording (and the time
 * the elapsed-time tips count from), the second ends it and has it checked.
 */
public class VoiceStateListener implements XlxVoiceCustomVoiceImage.StateListener {

    public final QuaroFenPresenter presenter;

    public VoiceStateListener(QuaroFenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRecordStart() {
        // The time is stored before recording begins, so the elapsed-time tips measure from the
        // first tap.
        presenter.startTime = System.currentTimeMillis();
        presenter.controller.startRecord();
    }

    @Override
    public void onRecordStop() {
        presenter.controller.stopRecord();
    }
}
