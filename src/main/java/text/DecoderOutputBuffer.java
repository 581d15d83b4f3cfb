/*
 * Carries one decoded subtitle with its start time and offset; setContent fills it and clear
 * empties it for reuse.
 */
package text;

import buffer.OutputBuffer;

/**
 * A decoded subtitle and the time it starts at. The subtitle's times are offset by
 * subsampleOffsetUs; Long.MAX_VALUE given to setContent means by timeUs.
 */
public abstract class DecoderOutputBuffer extends OutputBuffer {
    public long timeUs;
    public Subtitle subtitle;
    public long subsampleOffsetUs;

    public void setContent(long timeUs, Subtitle subtitle, long subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.subtitle = subtitle;
        // Given Long.MAX_VALUE as the offset, a buffer set at timeUs 5000000 gets
        // subsampleOffsetUs 5000000.
        this.subsampleOffsetUs = subsampleOffsetUs == Long.MAX_VALUE ? timeUs : subsampleOffsetUs;
    }

    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
        subtitle = null;
        subsampleOffsetUs = 0;
    }
}
