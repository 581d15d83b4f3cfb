/*
 * Runs once after a delay: it clears pendingBufferingTask first, so the fragment sees no task
 * pending, then shows bufferingView if that view exists.
 */
package callbacks;

import android.view.View;

import com.meltara.speech.voicereadsdk.playback.MediaPageFragment;

/**
 * Shows the buffering view once the player has been buffering for a while.
 */
public class ShowBufferingTask implements Runnable {

    public final MediaPageFragment fragment;

    public ShowBufferingTask(MediaPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingBufferingTask = null;
        if (fragment.bufferingView != null) {
            fragment.bufferingView.setVisibility(View.VISIBLE);
        }
    }
}
