/*
 * Declares the calls through which a subtitle decoder is fed, drained and told the play position;
 * release ends its use.
 */
package text;

/**
 * A subtitle decoder: input buffers are taken, filled and queued; decoded subtitles come out in
 * output buffers once the position given to setPosition reaches them.
 */
public interface Decoder {
    void setPosition(long positionUs);

    DecoderInputBuffer dequeueInputBuffer();

    void queueInputBuffer(Object inputBuffer);

    DecoderOutputBuffer dequeueOutputBuffer();

    void flush();

    void release();
}
