/*
 * Fills a material introduce page from the landing page details passed in arguments and ties its
 * download button to the ad's download state. onCreate reads the details, and onViewCreated binds
 * the views. Only then does it build the PageController around the bound button and register it
 * with the AdManager. onResume refreshes that manager, and onDestroyView unregisters the
 * controller. Subclasses supply the layout and extend bindViews.
 */
package com.meltara.speech.voicereadsdk.fragment;

import util.ClickHandler;
import util.DownloadClickHandler;
import util.EventTracker;
import util.ViewUtils;

import image.ImageLoader;

import ad.AdManager;

import helper.PageController;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

public class MaterialIntroduceFragment extends BaseIntroduceFragment {
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public XlxVoiceVerticalTextSwitcher downloadButton;

    public AdManager adHelper;
    public PageController pageConfigHelper;
    public boolean downloadClicked = false;

    @Override
    public boolean isDownloadClicked() {
        return downloadClicked;
    }

    @Override
    public void onButtonClick(int btnType) {
        // Advert type "1" hands the click to the host activity, which must be a
        // SpeechVoiceMediaIntroduceActivity for the cast to hold.
        if (TextUtils.equals(advertDetails.getAdvertType(), "1")) {
            ((SpeechVoiceMediaIntroduceActivity) getActivity()).handleAdClick(false);
        } else {
            // Only taps of type 1 are dropped while a download runs. The page's own button passes
            // 0, so it always reaches the handler.
            if (btnType == 1 && adHelper.isDownloading()) {
                return;
            }
            DownloadClickHandler.handleClick(getContext(), adHelper, landingPageDetails, "broadcast_download_click");
        }
    }

    /**
     * Needs landingPageDetails and advertDetails from onCreate. The intro text comes from the
     * advert type config when the advert type is "3", and from the material config otherwise.
     */
    public void bindViews(View view) {
        ImageView ivIcon = view.findViewById(R.id.xlx_voice_iv_ad_icon);
        ImageLoader.getInstance().loadImage(getContext(), advertDetails.getIconUrl(), ivIcon);

        ((TextView) view.findViewById(R.id.xlx_voice_tv_ad_name)).setText(advertDetails.getAdName());
        ((TextView) view.findViewById(R.id.xlx_voice_tv_ad_introduce)).setText(TextUtils.equals(landingPageDetails.getAdvertDetails().getAdvertType(), "3") ? landingPageDetails.getAdvertTypeConfig().getAdIntroduce() : landingPageDetails.getMaterialConfig().getPageIntroduce());

        downloadButton = view.findViewById(R.id.xlx_voice_tv_download);
        downloadButton.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                EventTracker.trackEvent("material_page_click", landingPageDetails);
                // Only this button sets the flag; onButtonClick called from elsewhere leaves it
                // unchanged.
                downloadClicked = true;
                onButtonClick(0);
            }
        });
        downloadButton.setTextList(landingPageDetails.getMaterialConfig().getButtons());
        ViewUtils.applyButtonEffects(downloadButton, landingPageDetails.getMaterialConfig().getButtonEffects());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        adHelper = AdManager.get(getContext(), advertDetails.getAdId(), advertDetails.getLogId(), advertDetails.getPackageName());
        // Must follow bindViews, since downloadButton is assigned there.
        pageConfigHelper = new PageController(downloadButton, landingPageDetails.getAdvertTypeConfig().getPageConfig());
        adHelper.addListener(pageConfigHelper);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        landingPageDetails = getArguments().getParcelable("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
    }

    /** Back from the installer or the app: the button follows an install made meanwhile. */
    @Override
    public void onResume() {
        super.onResume();
        adHelper.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener in onViewCreated so the button of a destroyed view stops
        // receiving download state.
        adHelper.removeListener(pageConfigHelper);
    }
}
