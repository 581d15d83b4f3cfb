/*
 * Picks one of four download-card layouts from the page card mode in the landing details.
 */
package com.meltara.speech.voicereadsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;

public class InteractDownloadCardFragment extends MaterialIntroduceFragment {
    public static final int DEFAULT_MODE = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // landingPageDetails is set in the parent's onCreate, which runs before this. Modes 101,
        // 102 and 103 choose their own layouts, and every other value, DEFAULT_MODE 0 included,
        // falls to style4.
        int pageCardMode = landingPageDetails.getMaterialConfig().getPageCardMode();
        int layout;
        if (pageCardMode == 101) {
            layout = R.layout.xlx_voice_fragment_introduce_interact_download_card;
        } else if (pageCardMode == 102) {
            layout = R.layout.xlx_voice_fragment_introduce_interact_download_card_style2;
        } else if (pageCardMode == 103) {
            layout = R.layout.xlx_voice_fragment_introduce_interact_download_card_style3;
        } else {
            layout = R.layout.xlx_voice_fragment_introduce_interact_download_card_style4;
        }
        return inflater.inflate(layout, container, false);
    }
}
