/*
 * Subtitle with a single event at time 0: the given cues apply from 0 onward, and an empty list is
 * returned before that.
 */
package player.decoder;

import androidx.media3.common.util.Assertions;

import java.util.Collections;
import java.util.List;

import text.Subtitle;

final class StaticSubtitle implements Subtitle {

    private final List cues;

    public StaticSubtitle(List cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int nextEventIndex(long timeUs) {
        // Any time below 0 points to event 0; from 0 onward there is no next event, which is
        // returned as -1.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public List getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.emptyList();
    }

}
