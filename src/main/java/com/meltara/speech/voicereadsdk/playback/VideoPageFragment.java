/*
 * Plays the material as video: the player is created in onAttach, the surface and aspect-ratio
 * frame are attached to it before each listener binding, and the surface is detached when the
 * listener is removed. Caption timing and progress handling come unchanged from the base class.
 */
package com.meltara.speech.voicereadsdk.playback;

import player.MediaPlayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

/**
 * 视频播放
 */
public class VideoPageFragment extends MediaPageFragment {

    public IVideoPlayer videoPlayer;

    public AspectRatioFrameLayout ratioFrameLayout;
    public SurfaceView surfaceView;

    @Override
    public void onProgressUpdate(long position) {
        super.onProgressUpdate(position);
    }

    @Override
    public MediaPlayer getPlayer() {
        return videoPlayer;
    }

    @Override
    public String getMaterialPic() {
        // Returns the single picture from the material config, because this page has no image list
        // to read a visible item from.
        return landingPageDetails.getMaterialConfig().getMaterialPic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_video, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        videoPlayer = VideoPlayerFactory.create(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.ratioFrameLayout = view.findViewById(R.id.xlx_voice_ratio_frame);
        surfaceView = view.findViewById(R.id.xlx_voice_player_view);

        // The two views must be found first, because applyRepeatMode calls bindMediaListener,
        // which attaches them to the player.
        applyRepeatMode();
        // The video URL is set unless the page comes from the landing page and the player already
        // reports that it can play, in which case that player is kept as it is.
        if (!fromLanding || !videoPlayer.canPlay()) {
            videoPlayer.setMediaUrl(landingPageDetails.getMaterialConfig().getVideoUrl());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void bindMediaListener() {
        // Runs on every bind, including restorePlayback, so the player always draws into the
        // current view's surface before the listener starts playback.
        videoPlayer.attachRatioFrameLayout(ratioFrameLayout);
        videoPlayer.attachSurface(surfaceView.getHolder());
        super.bindMediaListener();
    }

    @Override
    public void unbindMediaListener() {
        // Does the listener removal itself instead of calling super, then detaches the surface so
        // the player stops using the destroyed view.
        getPlayer().clearMediaListener(mediaListener);
        videoPlayer.detachSurface(surfaceView.getHolder());
    }
}
