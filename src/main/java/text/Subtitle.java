/*
 * Lets callers walk a subtitle's event times by index and read the cues shown at a time.
 */
package text;

import java.util.List;

/**
 * Cues that change at a sorted list of event times.
 */
public interface Subtitle {
    int getEventTimeCount();

    long getEventTime(int index);

    /**
     * The index of the first event after timeUs, or -1 if there is none.
     */
    int nextEventIndex(long timeUs);

    List getCues(long timeUs);
}
