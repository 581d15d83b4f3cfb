/*
 * When sound control is active and no reward has been given, ends the activity with RESULT_OK and
 * the fragment's saved state in the result intent; otherwise the parent's quit handling runs.
 */
package com.meltara.speech.voicereadsdk.landing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RewardExitFragment extends RewardTopMarkFragment {

    public static final int RESULT_NONE = 0;

    @Override
    public void handleQuitRequest() {
        if (mHasSoundControl && !mRewarded) {
            Intent intent = new Intent();

            saveToIntent(intent);

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            // Zero for both animations removes the closing transition.
            getActivity().overridePendingTransition(0, 0);
        } else {
            super.handleQuitRequest();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mHasSoundControl) {
            mAutoCountDown = true;
            // Sound control stays on only if a top-mark listener is attached, while auto countdown
            // stays enabled either way.
            mHasSoundControl = mTopMarkListener != null;
        }
    }

}
