/*
 * A caller sets the media address first, since canPlay reports whether one is set, then drives
 * play, pause and replay and hears progress through MediaListener.
 */
package player;

/**
 * A player of one media address (audio or video) with its listeners.
 */
public interface MediaPlayer {

    void setMediaUrl(String url);

    /** Plays, at once or as soon as the media is ready. */
    void play();

    /** Pauses; true when it was playing. */
    boolean pause();

    /** Plays again from the start. */
    void replay();

    /** Whether a media address is set. */
    boolean canPlay();

    long getDuration();

    /** 1: start again at the end; 0: stop. */
    void setRepeatMode(int repeatMode);

    void setDeviceMuted(boolean muted);

    /**
     * Paired with clearMediaListener, which removes the same listener object again.
     */
    void setMediaListener(MediaListener listener);

    void clearMediaListener(MediaListener listener);

    /** Where play is, in milliseconds from the start. */
    long getCurrentPosition();
}
