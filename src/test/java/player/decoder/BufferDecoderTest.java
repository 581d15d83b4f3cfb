/*
 * Drives BufferDecoder through Recorder, which is always ready, records each input handed to
 * decode and gives a one-cue subtitle. One test queues inputs out of time order and moves the
 * position to see which come out and when. The other checks the ten-buffer input pool and what
 * flush gives back.
 */
package player.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import text.DecoderInputBuffer;
import text.DecoderOutputBuffer;
import text.Subtitle;

@RunWith(RobolectricTestRunner.class)
public class BufferDecoderTest {

    private static final class Recorder extends BufferDecoder {
        final List<DecoderInputBuffer> decoded = new ArrayList<>();

        @Override
        protected boolean isReadyToOutput() {
            return true;
        }

        @Override
        protected void decode(DecoderInputBuffer inputBuffer) {
            decoded.add(inputBuffer);
        }

        @Override
        protected Subtitle createSubtitle() {
            return new StaticSubtitle(List.of("cue"));
        }
    }

    /**
     * Dequeues, stamps and queues one input, returning it so tests can compare identity with what
     * decode received.
     */
    private static DecoderInputBuffer queue(Recorder decoder, long timeUs, int flags) {
        DecoderInputBuffer input = decoder.dequeueInputBuffer();
        input.timeUs = timeUs;
        input.addFlag(flags);
        decoder.queueInputBuffer(input);
        return input;
    }

    @Test
    public void decodesDueInputsInTimeOrderWithEndOfStreamLast() {
        Recorder decoder = new Recorder();
        DecoderInputBuffer late = queue(decoder, 300, 0);
        queue(decoder, 0, C.BUFFER_FLAG_END_OF_STREAM);
        DecoderInputBuffer first = queue(decoder, 100, 0);
        DecoderInputBuffer second = queue(decoder, 100, 0);
        // Due by position 99, yet nothing comes out there, and it never reaches decode.
        queue(decoder, 50, DecoderInputBuffer.FLAG_DECODE_ONLY);
        decoder.setPosition(99);
        assertNull(decoder.dequeueOutputBuffer());

        decoder.setPosition(100);
        DecoderOutputBuffer out1 = decoder.dequeueOutputBuffer();
        DecoderOutputBuffer out2 = decoder.dequeueOutputBuffer();
        // Both inputs at 100 come out in queue order; the one at 300 is not due yet.
        assertNull(decoder.dequeueOutputBuffer());
        assertEquals(List.of(first, second), decoder.decoded);
        assertEquals(100, out1.timeUs);
        Subtitle subtitle = out1.subtitle;
        assertEquals(0, subtitle.getEventTime(0));
        // One event, at time 0: index 1 is out of range, after -1 comes index 0, and after 0 none
        // (-1); cues are empty before it.
        assertThrows(IllegalArgumentException.class, () -> subtitle.getEventTime(1));
        assertEquals(0, subtitle.nextEventIndex(-1));
        assertEquals(-1, subtitle.nextEventIndex(0));
        assertEquals(Collections.emptyList(), subtitle.getCues(-1));
        assertEquals(List.of("cue"), subtitle.getCues(5));

        out1.onReleased();
        decoder.setPosition(1000);
        DecoderOutputBuffer out3 = decoder.dequeueOutputBuffer();
        assertEquals(300, out3.timeUs);
        // With out2 and out3 both held, end of stream waits until out2 is released.
        assertNull(decoder.dequeueOutputBuffer());
        out2.onReleased();
        DecoderOutputBuffer end = decoder.dequeueOutputBuffer();
        assertTrue(end.isEndOfStream());
        // End of stream, though queued second, comes last and is never passed to decode.
        assertEquals(List.of(first, second, late), decoder.decoded);
    }

    @Test
    public void poolsHoldTenInputsAndFlushReturnsThem() {
        Recorder decoder = new Recorder();
        for (int i = 0; i < 10; i++) {
            queue(decoder, 500, 0);
        }
        // Ten queued inputs exhaust the pool, so an eleventh dequeue gives null.
        assertNull(decoder.dequeueInputBuffer());
        decoder.flush();

        assertNotNull(decoder.dequeueInputBuffer());
        // A second dequeue while one buffer is held unqueued throws, and a buffer not from this
        // decoder is refused.
        assertThrows(IllegalStateException.class, decoder::dequeueInputBuffer);
        assertThrows(IllegalArgumentException.class,
                () -> decoder.queueInputBuffer(new DecoderInputBuffer()));
        // Flush also reclaims the held buffer, so ten fit again.
        decoder.flush();
        for (int i = 0; i < 10; i++) {
            queue(decoder, 500, 0);
        }
        assertNull(decoder.dequeueInputBuffer());
    }
}
