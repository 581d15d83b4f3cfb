/*
 * Click handler that, on each click, passes the activity's page details and advert detail to
 * DownloadClickHandler with the event name "landing_download_click".
 */
package landing.ui;

import util.ClickHandler;
import util.DownloadClickHandler;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;

public class LandingDownloadClickListener extends ClickHandler {
    public final SpeechVoiceDuplicatesExcludeQuestionLandingActivity activity;

    public LandingDownloadClickListener(SpeechVoiceDuplicatesExcludeQuestionLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view) {
        DownloadClickHandler.handleClick(activity, activity.pageDetails, activity.advertDetail, "landing_download_click");
    }
}
