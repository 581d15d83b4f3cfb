/*
 * A media player that can be handed an address to play and can report its playback position.
 */
package com.meltara.speech.voicereadsdk.component.media.audio;

import player.MediaPlayer;

/**
 * The audio player of the SDK's screens.
 */
public interface IAudioStrategy extends MediaPlayer {

    /** Sets the address and plays it. */
    void play(String url);

    long getCurrentPosition();
}
