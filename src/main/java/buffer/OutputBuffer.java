/*
 * Keeps a decoder output's flags as a bit set: addFlag ORs bits in, isEndOfStream tests the
 * end-of-stream bit, and clear sets every bit back to zero before the buffer is reused.
 */
package buffer;

import androidx.media3.common.C;

/**
 * A decoder's output, with its flags. The holder calls onReleased when done, which hands it back
 * to its owner.
 */
public abstract class OutputBuffer {

    public interface OutputCallback {
        void onOutputBufferReleased(OutputBuffer outputBuffer);
    }

    private int flags;

    public final void addFlag(int flag) {
        flags |= flag;
    }

    public final boolean isEndOfStream() {
        return (flags & C.BUFFER_FLAG_END_OF_STREAM) != 0;
    }

    public void clear() {
        flags = 0;
    }

    public abstract void onReleased();
}
