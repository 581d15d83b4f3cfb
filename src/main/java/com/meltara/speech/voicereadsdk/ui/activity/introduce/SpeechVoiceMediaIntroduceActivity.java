/*
 * Shows an advert's material page: the media on screen, the reward top bar above it, and an intro
 * card below it whose kind comes from the material's page card mode. onCreate reuses any fragment
 * the fragment manager restored and adds any that are missing. It then runs the pending
 * transactions so all three fragments are attached before the media fragment's player is handed to
 * the top bar. From then on the media fragment's playback progress feeds the top bar's reward
 * count. A tap on the card marks the task done and hands the click to DownloadClickHandler.
 */
package com.meltara.speech.voicereadsdk.ui.activity.introduce;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.fragment.BaseIntroduceFragment;
import com.meltara.speech.voicereadsdk.fragment.InteractDownloadCardFragment;
import com.meltara.speech.voicereadsdk.fragment.RedEnvelopeFragment;
import com.meltara.speech.voicereadsdk.fragment.TagFragment;
import com.meltara.speech.voicereadsdk.fragment.WebViewFragment;
import com.meltara.speech.voicereadsdk.landing.PlayerControlAdapter;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;
import com.meltara.speech.voicereadsdk.playback.MediaPageFragment;

import app.login.AppInfoReporter;
import card.CardModeChecker;
import util.DownloadClickHandler;

/**
 * 素材介绍页: the advert's material (a video, or pictures with a voice-over and its intro texts)
 * under the reward top bar, whose reading time is the time played, and the intro card of the
 * material's page card mode.
 */
public class SpeechVoiceMediaIntroduceActivity extends BaseActivity implements MediaPageFragment.PlaybackListener {

    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public TextView introduceTextView;
    public RewardTopMarkFragment topMarkFragment;
    public MediaPageFragment mediaFragment;
    public BaseIntroduceFragment introduceFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_media_introduce);
        // The extra must be present, because the next line reads the advert details from it at
        // once.
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        introduceTextView = findViewById(R.id.xlx_voice_tv_introduce);

        FragmentManager fm = getSupportFragmentManager();
        topMarkFragment = RewardTopMarkFragment.findOrAddFragment(fm, R.id.xlx_voice_container_top,
                landingPageDetails, true, false);
        // set before the transaction runs: the top bar reads it in its onCreate
        topMarkFragment.mIsMaterialMode = true;
        mediaFragment = MediaPageFragment.attachFragment(fm, R.id.xlx_voice_container_media, landingPageDetails, this, false);
        // After a recreation the fragment manager has already restored the card, so it is reused
        // rather than a second card being added to the same container.
        Fragment card = fm.findFragmentById(R.id.xlx_voice_container_card);
        if (card instanceof BaseIntroduceFragment) {
            introduceFragment = (BaseIntroduceFragment) card;
        } else {
            introduceFragment = newIntroduceFragment(landingPageDetails.getMaterialConfig().getPageCardMode());
            Bundle arguments = new Bundle();
            arguments.putParcelable("extra_landing_page_details", landingPageDetails);
            introduceFragment.setArguments(arguments);
            fm.beginTransaction().add(R.id.xlx_voice_container_card, introduceFragment).commit();
        }
        // Runs the queued adds now, so the fragments are attached before the player is taken from
        // the media fragment.
        fm.executePendingTransactions();
        // The top bar's listener wraps the media fragment's player, so the top bar's controls act
        // on the playback.
        topMarkFragment.mTopMarkListener = new PlayerControlAdapter(mediaFragment.getPlayer());

        // The show is reported only on a fresh start, not when the screen is rebuilt from saved
        // state.
        if (savedInstanceState == null) {
            AppInfoReporter.reportShow(advertDetails);
        }
    }

    /**
     * The checks run in order, and the red-envelope test comes first. A TAG mode gives a
     * TagFragment, a WEB mode gives a WebViewFragment, and any other mode falls through to the
     * interact-download card.
     */
    public static BaseIntroduceFragment newIntroduceFragment(int pageCardMode) {
        if (CardModeChecker.isRedEnvelope(pageCardMode)) {
            return new RedEnvelopeFragment();
        } else if (pageCardMode == CardModeChecker.TAG) {
            return new TagFragment();
        } else if (pageCardMode == CardModeChecker.WEB) {
            return new WebViewFragment();
        }
        return new InteractDownloadCardFragment();
    }

    /**
     * A tap on the card of an advert of type 1: the advert's task, its app opened or got, is done.
     * auto is true when no tap started it.
     */
    public void handleAdClick(boolean auto) {
        // The task is marked complete before the click is handled.
        topMarkFragment.mHasCompleteTask = true;
        // The event name recorded with the click depends on whether the user tapped or the click
        // was automatic.
        DownloadClickHandler.handleClick(this, landingPageDetails, advertDetails,
                auto ? "material_page_auto_click" : "material_page_ad_click");
    }

    /** The time played is the time read toward the reward. */
    @Override
    public void onProgress(long position) {
        // The play position is passed through unchanged as the reward progress.
        topMarkFragment.updateRewardProgress(position);
    }

    /**
     * The end of playback is ignored here, so the reward count depends only on the progress calls.
     */
    @Override
    public void onFinish(boolean finish) {
    }
}
