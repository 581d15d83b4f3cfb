package step;

/**
 * A step that the user does by voice (reading the slogan aloud): it is done when the read is
 * checked, and stop() lets go of the microphone.
 */
public abstract class BaseVoicePresenter implements ReadStep {
}
