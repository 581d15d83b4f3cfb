/*
 * Holds one input's time and a bit set of flags, which addFlag sets and the is-methods test; clear
 * resets both for reuse.
 */
package text;

import androidx.media3.common.C;

/**
 * A decoder's input: its time and flags.
 */
public class DecoderInputBuffer {
    /**
     * The input is only decoded to reach a later one; its result is not shown.
     */
    public static final int FLAG_DECODE_ONLY = 0x80000000;

    public long timeUs;
    private int flags;

    public final void addFlag(int flag) {
        // Flags are ORed in, so adding one keeps any already set.
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & C.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    public final boolean isDecodeOnly() {
        return (flags & FLAG_DECODE_ONLY) != 0;
    }

    public void clear() {
        timeUs = 0;
        flags = 0;
    }
}
