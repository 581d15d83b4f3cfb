/*
 * Builds video players on the player held by SystemAudioStrategy, and tears them down. A
 * SystemVideoPlayer draws either on a SurfaceHolder or on a Surface made from a TextureView's
 * texture. It reshapes an attached AspectRatioFrameLayout whenever the video reports its size.
 * Release clears the display, pauses, then releases the inner player, so a released player cannot
 * be played again.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import audio.SystemAudioStrategy;

/**
 * Makes and releases the video players of the SDK's screens.
 */
public final class VideoPlayerFactory {

    private VideoPlayerFactory() {
    }

    public static IVideoPlayer create(Context context) {
        // The context is not used; every call gives a new player.
        return new SystemVideoPlayer();
    }

    public static void release(IVideoPlayer player, SurfaceHolder holder) {
        // A null player is ignored, so release can run even when no player was made.
        if (player == null) {
            return;
        }
        player.detachSurface(holder);
        player.pause();
        // Only players from this factory have an inner player to release; any other player is just
        // detached and paused.
        if (player instanceof SystemVideoPlayer) {
            ((SystemVideoPlayer) player).player.release();
        }
    }

    /** Android's MediaPlayer, as the audio strategy plays it, drawing on a surface. */
    static class SystemVideoPlayer extends SystemAudioStrategy implements IVideoPlayer {

        AspectRatioFrameLayout ratioFrameLayout;
        /** The surface of the TextureView drawn on, if any. */
        Surface surface;

        SystemVideoPlayer() {
            // Example: a 1920x1080 video gives a ratio of about 1.78. A zero width or height,
            // reported while the size is unknown, is skipped, so the frame never gets an infinite
            // or NaN ratio.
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
            // The holder is not needed: clearing the display detaches whichever holder was set.
            player.setDisplay(null);
        }

        @Override
        public void attachTextureView(TextureView view) {
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // The Surface is kept in a field so it can be released when the texture is
                    // destroyed.
                    surface = new Surface(texture);
                    player.setSurface(surface);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    surface.release();
                    // Returning true lets the TextureView release the texture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
        }

        @Override
        public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
            // Takes effect on the next size report; a size already reported is not replayed to a
            // frame attached later.
            ratioFrameLayout = layout;
        }
    }
}
