/*
 * Base class for subtitle decoders that hands out pooled input and output buffers and decodes an
 * input only once playback reaches its time. Callers dequeue one input buffer, fill it and queue
 * it back. Queued inputs wait in a priority queue that puts end of stream last, then orders by
 * time, then by arrival. dequeueOutputBuffer feeds due inputs to decode and returns an output when
 * the subclass reports it is ready, or a flagged output at end of stream. Released outputs return
 * to the pool through their callback, and flush recycles every pending input.
 */
package player.decoder;

import androidx.annotation.Nullable;

import buffer.OutputBuffer;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

import text.Decoder;
import text.DecoderInputBuffer;
import text.DecoderOutputBuffer;
import text.Subtitle;

abstract class BufferDecoder implements Decoder {

    /**
     * The pool sizes set how many inputs can wait and how many outputs can be out at once; while
     * both outputs are held, dequeueOutputBuffer returns null.
     */
    private static final int NUM_INPUT_BUFFERS = 10;
    private static final int NUM_OUTPUT_BUFFERS = 2;

    private final ArrayDeque<QueuedInput> availableInputs;
    private final ArrayDeque<DecoderOutputBuffer> availableOutputs;
    private final PriorityQueue<QueuedInput> queuedInputs;
    /**
     * Arrival counter that breaks ties between inputs with equal times; flush resets it.
     */
    private long sequenceCounter;

    @Nullable
    private QueuedInput dequeuedInput;

    private long positionUs;

    public BufferDecoder() {
        availableInputs = new ArrayDeque<>();
        for (int i = 0; i < NUM_INPUT_BUFFERS; i++) {
            availableInputs.add(new QueuedInput());
        }
        availableOutputs = new ArrayDeque<>();
        for (int i = 0; i < NUM_OUTPUT_BUFFERS; i++) {
            // Each output buffer calls releaseOutputBuffer when released, which clears it and puts
            // it back in the pool.
            availableOutputs.add(new OwnedOutputBuffer(
                    outputBuffer -> releaseOutputBuffer((DecoderOutputBuffer) outputBuffer)));
        }
        queuedInputs = new PriorityQueue<>();
    }

    @Override
    public void setPosition(long positionUs) {
        this.positionUs = positionUs;
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        queueInput((DecoderInputBuffer) inputBuffer);
    }

    @Override
    public void flush() {
        sequenceCounter = 0;
        positionUs = 0;
        while (!queuedInputs.isEmpty()) {
            recycleInput(Util.castNonNull(queuedInputs.poll()));
        }
        if (dequeuedInput != null) {
            recycleInput(dequeuedInput);
            dequeuedInput = null;
        }
    }

    @Override
    public void release() {
    }

    @Nullable
    @Override
    public DecoderInputBuffer dequeueInputBuffer()  {
        // Only one input buffer may be out at a time, and it must be queued before the next
        // dequeue.
        Assertions.checkState(dequeuedInput == null);
        if (availableInputs.isEmpty()) {
            return null;
        }
        dequeuedInput = availableInputs.pollFirst();
        return dequeuedInput;
    }

    @Nullable
    @Override
    public DecoderOutputBuffer dequeueOutputBuffer()  {
        if (availableOutputs.isEmpty()) {
            return null;
        }
        // With position 500 and inputs at 300 and 700, only 300 is taken; 700 waits until
        // setPosition moves to 700 or beyond.
        while (!queuedInputs.isEmpty() && Util.castNonNull(queuedInputs.peek()).timeUs <= positionUs) {
            QueuedInput inputBuffer = Util.castNonNull(queuedInputs.poll());
            if (inputBuffer.isEndOfStream()) {
                DecoderOutputBuffer outputBuffer = Util.castNonNull(availableOutputs.pollFirst());
                outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                recycleInput(inputBuffer);
                return outputBuffer;
            }
            decode(inputBuffer);
            if (isReadyToOutput()) {
                Subtitle subtitle = createSubtitle();
                DecoderOutputBuffer outputBuffer = Util.castNonNull(availableOutputs.pollFirst());
                outputBuffer.setContent(inputBuffer.timeUs, subtitle, Long.MAX_VALUE);
                recycleInput(inputBuffer);
                return outputBuffer;
            }
            // An input that doesn't make the decoder ready is recycled, and the loop moves on to
            // the next due input.
            recycleInput(inputBuffer);
        }
        return null;
    }

    @Nullable
    protected final DecoderOutputBuffer takeOutputBuffer() {
        return availableOutputs.pollFirst();
    }

    protected final long getPositionUs() {
        return positionUs;
    }

    public void queueInput(DecoderInputBuffer inputBuffer) {
        // Must be the exact buffer handed out by dequeueInputBuffer.
        Assertions.checkArgument(inputBuffer == dequeuedInput);
        QueuedInput queuedInput = (QueuedInput) inputBuffer;
        // Decode-only inputs are recycled unread and never reach decode.
        if (queuedInput.isDecodeOnly()) {

            recycleInput(queuedInput);
        } else {

            queuedInput.sequence = sequenceCounter++;
            queuedInputs.add(queuedInput);
        }
        dequeuedInput = null;
    }

    protected void releaseOutputBuffer(DecoderOutputBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputs.add(outputBuffer);
    }

    private void recycleInput(QueuedInput inputBuffer) {
        inputBuffer.clear();
        availableInputs.add(inputBuffer);
    }

    protected abstract boolean isReadyToOutput();

    protected abstract void decode(DecoderInputBuffer inputBuffer);

    protected abstract Subtitle createSubtitle();

    private static final class OwnedOutputBuffer extends DecoderOutputBuffer {

        private OutputBuffer.OutputCallback callback;

        public OwnedOutputBuffer(OutputBuffer.OutputCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onReleased() {
            callback.onOutputBufferReleased(this);
        }
    }

    private static final class QueuedInput extends DecoderInputBuffer implements Comparable<QueuedInput> {

        private long sequence;

        @SuppressWarnings("EqualsHashCode")
        @Override
        public int compareTo(QueuedInput other) {
            // End of stream sorts after all other inputs. Otherwise the earlier time comes first,
            // and equal times fall back to sequence, so two inputs at 100 queued as 0 and 1 come
            // out in that order.
            if (isEndOfStream() != other.isEndOfStream()) {

                return isEndOfStream() ? 1 : -1;
            } else {
                long timeDiff = this.timeUs - other.timeUs;
                if (timeDiff == 0) {
                    timeDiff = sequence - other.sequence;
                    if (timeDiff == 0) {
                        return 0;
                    }
                }
                return timeDiff > 0 ? 1 : -1;
            }
        }
    }
}
