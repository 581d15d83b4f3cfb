/*
 * A self-reposting progress ticker: the first run after construction calls restorePlayback, then
 * every run reports the offset plus the player's position and reposts itself on resumeTasks 200 ms
 * later.
 */
package callbacks;

import com.meltara.speech.voicereadsdk.playback.MediaPageFragment;

/**
 * Posted on each resume of a media page: restores its playback once, then hands the page the
 * time played so far (earlier rounds included) every 200 ms until the page's pause clears it.
 */
public class ResumePlaybackTask implements Runnable {

    public static final long INTERVAL = 200;

    public final MediaPageFragment fragment;
    public boolean restored;

    public ResumePlaybackTask(MediaPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When the fragment's view is gone, the task returns without reposting, which ends the
        // loop.
        if (fragment.getView() == null) {
            return;
        }
        if (!restored) {
            restored = true;
            fragment.restorePlayback();
        }
        // E.g. an offset of 60000 and a position of 5000 report 65000.
        fragment.onProgressUpdate(fragment.positionOffset + fragment.getPlayer().getCurrentPosition());
        fragment.resumeTasks.postDelayed(this, INTERVAL);
    }
}
