/*
 * Receives AdManager's state and text callbacks and turns each one into the button's label. The
 * last state is kept so that onStop can tell a finished download from an unfinished one.
 */
package helper;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.landing.PageConfig;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

import ad.AdManager;

/**
 * The intro card's download button following the advert's app: its texts while idle, then the
 * download's progress, install and open texts (the page config's text once installed).
 */
public class PageController implements AdManager.StateListener {

    public final XlxVoiceVerticalTextSwitcher button;
    public final PageConfig pageConfig;
    public int state;

    public PageController(XlxVoiceVerticalTextSwitcher button, PageConfig pageConfig) {
        this.button = button;
        this.pageConfig = pageConfig;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        // Any state other than these three leaves the label unchanged.
        if (state == AdManager.STATE_DOWNLOADING) {
            button.setButtonText("下载中");
        } else if (state == AdManager.STATE_DOWNLOADED) {
            button.setButtonText("立即安装");
        } else if (state == AdManager.STATE_INSTALLED) {
            // The installed label uses the page config's finished-task text when the config exists
            // and that text is non-empty; otherwise it uses 立即打开.
            boolean configured = pageConfig != null && !TextUtils.isEmpty(pageConfig.getOverTaskButtonText());
            button.setButtonText(configured ? pageConfig.getOverTaskButtonText() : "立即打开");
        }
    }

    @Override
    public void onText(String text) {
        button.setButtonText(text);
    }

    @Override
    public void onStop() {
        // A stop after the download has finished keeps the 立即安装 label; a stop in any other state
        // shows 继续下载.
        if (state != AdManager.STATE_DOWNLOADED) {
            button.setButtonText("继续下载");
        }
    }

    /** The button stays once the app is installed: it opens the app. */
    @Override
    public void hide() {
    }
}
