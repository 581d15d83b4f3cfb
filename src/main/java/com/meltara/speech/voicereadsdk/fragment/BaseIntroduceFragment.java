/*
 * Contract for introduce-page fragments: react to button taps and report download clicks.
 */
package com.meltara.speech.voicereadsdk.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseIntroduceFragment extends Fragment {

    /**
     * 按钮点击
     */
    public abstract void onButtonClick(int btnType);

    public abstract boolean isDownloadClicked();

}
