package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.view.SurfaceHolder;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import audio.SystemAudioStrategy;

/**
 * Makes and releases the video players of the SDK's screens.
 */
public final class VideoPlayerFactory {

    private VideoPlayerFactory() {
    }

    public static IVideoPlayer create(Context context) {
        return new SystemVideoPlayer();
    }

    public static void release(IVideoPlayer player, SurfaceHolder holder) {
        if (player == null) {
            return;
        }
        player.detachSurface(holder);
        player.pause();
        if (player instanceof SystemVideoPlayer) {
            ((SystemVideoPlayer) player).player.release();
        }
    }

    /** Android's MediaPlayer, as the audio strategy plays it, drawing on a surface. */
    static class SystemVideoPlayer extends SystemAudioStrategy implements IVideoPlayer {

        AspectRatioFrameLayout ratioFrameLayout;

        SystemVideoPlayer() {
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                if (ratioFrameLayout != null && width > 0 && height > 0) {
                    ratioFrameLayout.setAspectRatio((float) width / height);
                }
            });
        }

        @Override
        public void attachSurface(SurfaceHolder holder) {
            player.setDisplay(holder);
        }

        @Override
        public void detachSurface(SurfaceHolder holder) {
            player.setDisplay(null);
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
            ratioFrameLayout = layout;
        }
    }
}
