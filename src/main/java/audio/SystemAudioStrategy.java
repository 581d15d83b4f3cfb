package audio;

import android.media.MediaPlayer;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import player.MediaListener;

/**
 * Plays audio with Android's MediaPlayer; it prepares in the background and tells its listeners
 * when it is ready, buffers, repeats and ends.
 */
public class SystemAudioStrategy implements IAudioStrategy, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    public final MediaPlayer player = new MediaPlayer();
    public final List<MediaListener> listeners = new CopyOnWriteArrayList<>();
    public String url;
    public boolean prepared;
    public boolean playWhenReady;
    public int repeatMode;
    public int repeatCount;

    public SystemAudioStrategy() {
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
    }

    @Override
    public void setMediaUrl(String url) {
        this.url = url;
        prepared = false;
        repeatCount = 0;
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            end(1);
        }
    }

    @Override
    public void play(String url) {
        setMediaUrl(url);
        play();
    }

    @Override
    public void play() {
        playWhenReady = true;
        if (prepared) {
            player.start();
        }
    }

    @Override
    public boolean pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
            return true;
        }
        return false;
    }

    @Override
    public void replay() {
        if (prepared) {
            player.seekTo(0);
        }
        play();
    }

    @Override
    public boolean canPlay() {
        return url != null;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        player.setVolume(muted ? 0 : 1, muted ? 0 : 1);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void clearMediaListener(MediaListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        for (MediaListener listener : listeners) {
            listener.onPlayReady();
        }
        if (playWhenReady) {
            player.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (repeatMode == 1) {
            for (MediaListener listener : listeners) {
                listener.onPlayRepeat(repeatCount);
            }
            repeatCount++;
            player.seekTo(0);
            player.start();
        } else {
            playWhenReady = false;
            end(0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        prepared = false;
        end(1);
        return true;
    }

    /** The buffer ran dry (buffering), or holds enough again (ready). */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        for (MediaListener listener : listeners) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                listener.onPlayBuffering();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                listener.onPlayReady();
            }
        }
        return false;
    }

    private void end(int quitReason) {
        for (MediaListener listener : listeners) {
            listener.onPlayEnd(quitReason);
        }
    }
}
