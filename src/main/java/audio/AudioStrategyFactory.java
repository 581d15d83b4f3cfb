package audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

public final class AudioStrategyFactory {

    private AudioStrategyFactory() {
    }

    public static IAudioStrategy create(Context context) {
        return new SystemAudioStrategy();
    }
}
