/*
 * Drives the voice-reading step of a page. start() shows a waiting tip, hooks a voice state
 * listener onto the voice button and enables it, then binds the advert details to the controller
 * and attaches a read listener that carries the step callback. stop() releases the controller.
 * showErrorTip() maps error codes to tip tags and shows them through the page tips config, using
 * the time elapsed since startTime for some codes. Other classes, such as ReadCompleteHandler and
 * RotateInAnimation, read the public views and config directly.
 */
package voice.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageConfig;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import speech.AdvertController;
import step.BaseVoicePresenter;
import step.ReadStep.ReadStepCallback;
import util.TipReporter;
import util.ToastUtils;

public class QuaroFenPresenter extends BaseVoicePresenter {

    /**
     * Posts to the main looper, so delayed work such as ReadCompleteHandler's reward transition
     * runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TextView tipView;
    public XlxVoiceCustomVoiceImage voiceImage;

    public XfermodeTextView titleView;
    public TextView subtitleView;
    public TextView successTextView;
    public AdvertController controller;
    public IAudioStrategy audioStrategy;

    public final RedPackageConfig config;
    public Activity activity;
    public AdvertDistributeDetails details;

    public View rootView;
    public View extraView;

    /**
     * Read by showErrorTip as a millisecond timestamp.
     */
    public long startTime;

    public QuaroFenPresenter(Activity activity, AdvertController controller, IAudioStrategy audioStrategy, AdvertDistributeDetails details, XlxVoiceCustomVoiceImage voiceImage, View rootView, TextView tipView, XfermodeTextView titleView, TextView subtitleView, TextView successTextView, View extraView) {
        this.activity = activity;
        this.controller = controller;
        this.audioStrategy = audioStrategy;
        this.details = details;
        this.config = details.getReadPackageConfig();
        this.tipView = tipView;
        this.voiceImage = voiceImage;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.successTextView = successTextView;
        this.extraView = extraView;
    }

    public static void showErrorTip(QuaroFenPresenter quaroFenPresenter, int errcode) {
        String tipTag = "tip_failed";
        // Codes not listed return without a tip, and 2004 shows a toast instead of a tip.
        switch (errcode) {
            case 2001:
            case 2100:
                tipTag = "tip_no_net";
                break;
            case 2004:
                ToastUtils.show("请先关闭代理，再进行朗读");
                return;
            case 3101:
            case 7001:
            case 8004:
            case 9001:
                tipTag = "tip_failed";
                if (errcode == 9001) {
                    tipTag = "tip_failed";
                } else if (errcode == 8004) {
                    tipTag = "tip_voice_repeat";
                } else if (2 < (System.currentTimeMillis() - quaroFenPresenter.startTime) / 1000) {
                    tipTag = "tip_no_voice";
                } else {
                    tipTag = "tip_no_short_voice";
                }
                break;
            case 6001:
                tipTag = "tip_verify";
                break;
            default:
                return;
        }
        TipReporter.showTip(quaroFenPresenter.tipView, quaroFenPresenter.config.getPageTipsConfig(), tipTag);
    }


    @Override
    public void start(ReadStepCallback callback) {
        TipReporter.showTip(tipView, config.getPageTipsConfig(), "tip_waiting");

        VoiceStateListener voiceStateListener = new VoiceStateListener(this);
        voiceImage.stateListeners.add(voiceStateListener);
        voiceImage.setEnabled(true);

        controller.bind(details);
        // The read listener is set after binding and carries the step callback, so the reading
        // result can move the step on.
        controller.readListener = new ReadStepListener(this, callback);
    }

    @Override
    public void stop() {
        // Only the controller is released; the voice listener and the button's enabled state are
        // left as they are.
        controller.release();
    }
}
