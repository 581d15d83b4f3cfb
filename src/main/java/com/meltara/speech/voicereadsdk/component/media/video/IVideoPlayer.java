/*
 * Extends the media player with places to draw video: a SurfaceHolder, a TextureView's surface,
 * and a frame whose ratio follows the video.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import player.MediaPlayer;

/**
 * A media player that shows its video on a surface, in a frame kept at the video's ratio.
 */
public interface IVideoPlayer extends MediaPlayer {

    void attachSurface(SurfaceHolder holder);

    void detachSurface(SurfaceHolder holder);

    /** Draws on the view's surface once it is available. */
    void attachTextureView(TextureView view);

    void attachRatioFrameLayout(AspectRatioFrameLayout layout);
}
