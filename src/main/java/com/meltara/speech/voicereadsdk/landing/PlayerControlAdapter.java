package com.meltara.speech.voicereadsdk.landing;

import player.MediaPlayer;

/**
 * Bridges top-mark callbacks to the media player: showing the quit dialog pauses, dismissing it
 * replays, and the sound toggle sets device mute.
 */
public class PlayerControlAdapter implements RewardTopMarkFragment.TopMarkListener {

    public final MediaPlayer playerController;

    public PlayerControlAdapter(MediaPlayer playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onQuitDialogDismissed() {
        playerController.replay();
    }

    @Override
    public void onSoundToggled(boolean shouldMute) {
        playerController.setDeviceMuted(shouldMute);
    }

    @Override
    public void onQuitDialogShown() {
        playerController.pause();
    }
}
