/*
 * Plays a goods video behind a poster and floating texts, then runs a timed reveal on the main
 * handler. Each step runs one animation, raises MallIntroView.playState and posts itself again
 * STEP_MS later. The last step shows a dimming guide over a copy of the buy button instead. The
 * video player follows the activity's pause, resume and destroy. onDestroy removes the pending
 * step so no animation runs on a dead view.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.mall;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;

import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.MaterialConfig;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;

import java.util.List;

import app.login.AppInfoReporter;
import helper.MainHandler;
import image.ImageLoader;
import ui.mall.anim.HideTextListener;
import ui.mall.anim.MallIntroView;
import ui.mall.anim.PerformClickListener;
import ui.mall.anim.PopupContainer;
import ui.mall.anim.ScaleListener;
import ui.mall.anim.TranslationXListener;
import ui.mall.anim.TranslationYListener;

/**
 * The mall introduce screen (see LandingRoute): the goods video under its poster and floating
 * notes, then, a step every STEP_MS, the promotion panel slides in, the introduction panel
 * slides up with it, the third panel grows in over the name and description, and a guide points
 * at the buy button. Buy and trolley lead to the goods' shop (MallIntroView).
 */
public class SpeechVoiceTiktokMallIntroduceActivity extends BaseActivity {
    /**
     * With a 2000 ms step, the panels appear at about 2 s, 4 s and 6 s after creation, and the
     * guide at about 8 s.
     */
    public static final long STEP_MS = 2000;

    public LandingPageDetails landingPageDetails;
    public IVideoPlayer videoPlayer;
    public MallIntroView mallIntroView;
    public PopupContainer guide;
    /**
     * A single Runnable instance is posted each time, so removeCallbacks in onDestroy can find and
     * remove it. A fresh method reference each time would not match.
     */
    public final Runnable nextStep = this::nextStep;

    public IVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        videoPlayer = VideoPlayerFactory.create(this);
        // The view is built in code rather than inflated, and it gets the landing details before
        // it is set as the content.
        mallIntroView = new MallIntroView(this, null);
        mallIntroView.landingDetails = landingPageDetails;
        setContentView(mallIntroView);

        MaterialConfig material = landingPageDetails.getMaterialConfig();
        String name = landingPageDetails.getAdvertDetails().getAdName();
        String icon = landingPageDetails.getAdvertDetails().getIconUrl();
        List<String> buttons = material.getButtons();
        mallIntroView.goodsName.setText(name);
        mallIntroView.goodsName2.setText(name);
        mallIntroView.goodsName3.setText(name);
        mallIntroView.goodsDesc.setText(material.getPageIntroduce());
        mallIntroView.goodsPromotion.setText(material.getOverPicTips());
        mallIntroView.goodsIntroduce.setText(landingPageDetails.getAdvertTypeConfig().getAdIntroduce());
        mallIntroView.goodsIntroduce3.setText(landingPageDetails.getAdvertTypeConfig().getAdIntroduce());
        // The first button text labels both buy buttons and the last labels the trolley tip. A
        // one-entry list gives all three the same text, and the list must not be empty.
        mallIntroView.buyText.setText(buttons.get(0));
        mallIntroView.buyText3.setText(buttons.get(0));
        mallIntroView.trolleyTip.setText(buttons.get(buttons.size() - 1));
        ImageLoader.getInstance().loadImage(this, material.getMaterialPic(), mallIntroView.posterView);
        ImageLoader.getInstance().loadImage(this, icon, mallIntroView.goodsLogo);
        ImageLoader.getInstance().loadImage(this, icon, mallIntroView.goodsLogo3);
        // A tap on the third panel's buy text performs a click on the main buy layout, so both
        // lead to the same action.
        mallIntroView.buyText3.setOnClickListener(new PerformClickListener(null, mallIntroView.buyLayout));
        // The views are reset to their starting state before the first step is posted.
        mallIntroView.resetViews();

        videoPlayer.attachRatioFrameLayout(mallIntroView.ratioFrame);
        videoPlayer.attachTextureView(mallIntroView.videoView);
        videoPlayer.setMediaUrl(material.getVideoUrl());
        videoPlayer.setRepeatMode(1);
        videoPlayer.play();
        AppInfoReporter.reportShow(landingPageDetails.getAdvertDetails());
        // The first step runs STEP_MS after creation, not at once.
        MainHandler.handler.postDelayed(nextStep, STEP_MS);
    }

    /** One step of the introduction, by playState: 0 poster, 1 promotion, 2 introduction, 3 third panel. */
    public void nextStep() {
        MallIntroView view = mallIntroView;
        ValueAnimator animator;
        if (view.playState == 0) {
            // State 0 hides the poster and slides the promotion panel in from the right edge: the
            // animation runs from the view's width down to 0.
            view.posterView.setVisibility(View.INVISIBLE);
            view.promotionLayout.setVisibility(View.VISIBLE);
            animator = ValueAnimator.ofFloat(view.getWidth(), 0f);
            animator.addUpdateListener(new TranslationXListener(view));
        } else if (view.playState == 1) {
            view.introduceLayout.setVisibility(View.VISIBLE);
            // The introduction panel's height is read when the step runs, after layout, so the
            // panel moves up by exactly its own height.
            animator = ValueAnimator.ofFloat(0f, -view.introduceLayout.getHeight());
            animator.addUpdateListener(new TranslationYListener(view));
        } else if (view.playState == 2) {
            view.introduceLayout3.setVisibility(View.VISIBLE);
            // The third panel grows from scale 0 to 1, and HideTextListener acts when the
            // animation ends.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ScaleListener(view));
            animator.addListener(new HideTextListener(view));
        } else {
            // From state 3 onward the guide is shown and nothing is posted again, so the chain of
            // steps stops here.
            showGuide();
            return;
        }
        // Every animation lasts 300 ms. The state rises only after the animation starts, so the
        // next run takes the next branch.
        animator.setDuration(300).start();
        view.playState++;
        MainHandler.handler.postDelayed(nextStep, STEP_MS);
    }

    /** Dims the screen but for a copy of the buy button, which buys; a tap elsewhere dismisses it. */
    public void showGuide() {
        guide = new PopupContainer.PopupBuilder(this).build();
        guide.overlays.add(new PopupContainer.ImageOverlayEntry(guide, mallIntroView.buyLayout,
                new PerformClickListener(guide, mallIntroView.buyLayout)));
        // A tap on the dimmed area outside the copied button closes the guide.
        guide.setOnClickListener(v -> guide.dismissFrom(this));
        guide.showIn(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video pauses with the activity and plays again on resume.
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.play();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending step is removed before the player is released, so no step runs after
        // destroy.
        MainHandler.handler.removeCallbacks(nextStep);
        VideoPlayerFactory.release(videoPlayer, null);
    }
}
