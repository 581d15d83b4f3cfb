/*
 * Builds the slogan screen from the intent's landing details. It fills the red packet, slogan,
 * advert name and reward texts, and wires the close and go buttons. It then hands four steps to
 * ReadStepController in order: the red packet and slogan zoom in, the voice icon fades in,
 * QuaroFenPresenter handles the read, and RotateInAnimation turns to the reward with the close and
 * go buttons. The go button routes through LandingRoute and a RevealController. onDestroy stops
 * the steps, releases the advert controller and cancels the close timer.
 */
package com.meltara.speech.voicereadsdk.ui.activity.enter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.CloseButtonConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import java.util.ArrayList;
import java.util.List;

import audio.AudioStrategyFactory;
import helper.RewardConverter;
import reveal.RevealController;
import speech.AdvertController;
import step.ReadStep;
import step.ReadStepController;
import timer.LifecycleCountDownTimer;
import util.ActivityStack;
import voice.page.FadeInAnimation;
import voice.page.QuaroFenPresenter;
import voice.page.RotateInAnimation;
import voice.page.ZoomInAnimation;

/**
 * The slogan screen that showing an advert opens, with extra_landing_page_details: the advert's
 * red packet and slogan come in, the user reads the slogan aloud, and an accepted read turns the
 * red packet round to the reward. Its button then flips over to the advert's landing screen; the
 * close button (after its countdown, where the config asks for one) leaves the advert.
 */
public class SpeechVoiceEnterSloganActivity extends BaseActivity {

    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public AdvertController advertController;
    public IAudioStrategy audioStrategy;
    public QuaroFenPresenter presenter;
    public LifecycleCountDownTimer closeTimer;
    public ReadStepController stepController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_enter_slogan);
        // The intent must carry the landing details, with advert details and a red-packet config
        // that holds a close-button config, since all of them are read without checks.
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        RedPackageConfig config = advertDetails.getReadPackageConfig();
        // One reward text fills both the red packet and the reward line.
        String rewardText = RewardConverter.fromAdvertDetails(advertDetails).getRewardInfo();

        View redPacketView = findViewById(R.id.xlx_voice_iv_red_packet);
        XfermodeTextView sloganView = findViewById(R.id.xlx_voice_tv_slogan);
        TextView contentView = findViewById(R.id.xlx_voice_tv_content);
        XlxVoiceCustomVoiceImage voiceImage = findViewById(R.id.xlx_voice_iv_voice);
        TextView rewardView = findViewById(R.id.xlx_voice_tv_reward);
        TextView goView = findViewById(R.id.xlx_voice_tv_go);
        final TextView closeView = findViewById(R.id.xlx_voice_tv_close);
        ((TextView) findViewById(R.id.xlx_voice_tv_red_packet)).setText(rewardText);
        sloganView.setText(config.getSlogan());
        contentView.setText(advertDetails.getAdName());
        rewardView.setText(rewardText);

        final CloseButtonConfig closeConfig = config.getCloseButtonConfig();
        closeView.setText(closeConfig.getButtonText());
        // Seconds become milliseconds as a long, so 5 gives 5000. The timer is not started here;
        // it is handed to the last step.
        closeTimer = new LifecycleCountDownTimer(getLifecycle(), closeConfig.getShowWaitSecond() * 1000L) {
            @Override
            public void onTick(String second) {
                closeView.setEnabled(false);
                closeView.setText(String.format("%ss", second));
            }

            @Override
            public void onWaitStart() {
            }

            @Override
            public void onFinish() {
                closeView.setEnabled(true);
                closeView.setText(closeConfig.getButtonText());
            }
        };
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes every screen in ActivityStack, not just this one.
                ActivityStack.Holder.INSTANCE.finishAll();
            }
        });
        goView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLanding();
            }
        });

        advertController = new AdvertController(this);
        audioStrategy = AudioStrategyFactory.create(this);
        presenter = new QuaroFenPresenter(this, advertController, audioStrategy, advertDetails, voiceImage,
                findViewById(R.id.xlx_voice_layout_read), findViewById(R.id.xlx_voice_tv_tip), sloganView,
                contentView, findViewById(R.id.xlx_voice_tv_success), goView);
        List<ReadStep> steps = new ArrayList<>();
        steps.add(new ZoomInAnimation(redPacketView, findViewById(R.id.xlx_voice_layout_slogan)));
        steps.add(new FadeInAnimation(voiceImage));
        steps.add(presenter);
        steps.add(new RotateInAnimation(advertDetails, voiceImage, rewardView, findViewById(R.id.xlx_voice_layout_reward),
                closeView, goView, closeTimer));
        stepController = new ReadStepController(steps);
        stepController.start();
    }

    /** Flips this screen out and the advert's landing screen in, with the same details. */
    public void openLanding() {
        Intent intent = new Intent();
        // The class is named as a string, so it is resolved in this app's package.
        intent.setClassName(this, LandingRoute.landingClassName(landingPageDetails));
        intent.putExtra("extra_landing_page_details", landingPageDetails);
        RevealController controller = new RevealController(this, false);
        controller.intent = intent;
        controller.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stepController.stop();
        advertController.release();
        closeTimer.cancel();
    }
}
