/*
 * Shows an advert's landing page and keeps its download button in step with the download. onCreate
 * reads LandingPageDetails from the intent and fills the icon, the app name, the introduction and
 * the question title. It puts the top-mark fragment into its container and gets an AdManager for
 * the advert. downloadListener turns the manager's state and text callbacks into the button label.
 * The listener is added at the end of onCreate and removed in onDestroy, so it is registered only
 * while the activity lives.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.landing.RewardTopMarkFragment;

import ad.AdManager;
import image.ImageLoader;
import landing.ui.LandingDownloadClickListener;

/**
 * A landing screen that an advert with a duplicates-exclude question opens after its slogan (see
 * LandingRoute): the app, the question, and its download button under the top bar, which follows
 * the download of the advert's app.
 */
public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends BaseActivity {

    public LandingPageDetails pageDetails;
    public AdvertDistributeDetails advertDetail;
    public RewardTopMarkFragment rewardTopMark;
    public AdManager adManager;
    public TextView downloadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_duplicates_exclude_question_landing);
        // getParcelableExtra returns null when the extra is missing, and the next line
        // dereferences it, so the caller must always supply extra_landing_page_details.
        pageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetail = pageDetails.getAdvertDetails();
        rewardTopMark = RewardTopMarkFragment.newInstance(getSupportFragmentManager(), R.id.xlx_voice_container_top, pageDetails);
        ImageLoader.getInstance().loadImage(this, advertDetail.getIconUrl(), findViewById(R.id.xlx_voice_iv_icon));
        ((TextView) findViewById(R.id.xlx_voice_tv_app_name)).setText(advertDetail.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_app_introduce)).setText(pageDetails.getAdvertTypeConfig().getAdIntroduce());
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(pageDetails.getAdvertTypeConfig().getDuplicatesExcludeQuestion().getTitle());
        // The button must be assigned before the listener is added below, because every listener
        // callback writes to it.
        downloadButton = findViewById(R.id.xlx_voice_download_button);
        downloadButton.setOnClickListener(new LandingDownloadClickListener(this));
        // The manager is looked up by the advert's id, log id and package name, so the state it
        // reports belongs to this advert's app.
        adManager = AdManager.get(this, advertDetail.getAdId(), advertDetail.getLogId(), advertDetail.getPackageName());
        adManager.addListener(downloadListener);
    }

    /** The download's state and progress on the download button. */
    public final AdManager.StateListener downloadListener = new AdManager.StateListener() {
        @Override
        public void setState(int state) {
            // Maps the state to a label: STATE_INSTALLED shows the open text, STATE_DOWNLOADED
            // shows the install text, and any other state falls back to the download text.
            downloadButton.setText(state == AdManager.STATE_INSTALLED ? R.string.xlx_voice_landing_open
                    : state == AdManager.STATE_DOWNLOADED ? R.string.xlx_voice_landing_install : R.string.xlx_voice_landing_download);
        }

        @Override
        public void onText(String text) {
            // Puts the manager's text on the button as given; it stays there until the next
            // setState or onText call replaces it.
            downloadButton.setText(text);
        }

        /** The end of the download: setState has shown its result already. */
        @Override
        public void onStop() {
        }

        @Override
        public void hide() {
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no further callback writes to this activity's
        // button.
        adManager.removeListener(downloadListener);
        super.onDestroy();
    }
}
