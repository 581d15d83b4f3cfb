/*
 * bind sets the advert, and startRecord opens the microphone and starts a background thread that
 * copies PCM into memory. stopRecord ends that thread, checks the network and the proxy, and posts
 * the base64 audio with the advert's logId and tagId. release ends any recording, cancels the
 * pending request and drops the listener, so a late reply reaches no one. recorder, recordThread
 * and pcm belong to one recording at a time, and endRecording is what closes them.
 */
package speech;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.request.ApiException;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import api.LoginClient;
import http.HttpCall;
import http.HttpCallback;

/**
 * The read-aloud of the slogan screen: records the microphone (16-bit mono PCM, at most
 * MAX_SECONDS) while the user reads, then sends the recording to the ad server's read check for
 * the bound advert. The read listener hears success, or a code: 2001 no network, 2004 a proxy is
 * set, 2100 the server was not reached, else the server's code.
 */
public class AdvertController {

    /**
     * At 8000 Hz, 16-bit mono, one second is 16000 bytes, so MAX_SECONDS caps the recording at
     * 160000 bytes.
     */
    public static final int SAMPLE_RATE = 8000;
    public static final int MAX_SECONDS = 10;

    public interface ReadListener {
        void onReadSuccess();

        void onReadFailure(int errorCode);
    }

    public final Context context;
    public AdvertDistributeDetails details;
    public ReadListener readListener;

    public AudioRecord recorder;
    public Thread recordThread;
    /**
     * volatile so that the recording thread sees endRecording set it to false.
     */
    public volatile boolean recording;
    public ByteArrayOutputStream pcm;
    public HttpCall call;

    public AdvertController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void bind(AdvertDistributeDetails details) {
        this.details = details;
    }

    public void startRecord() {
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // At least 1024 bytes, even when the minimum buffer size is smaller.
        final byte[] buffer = new byte[Math.max(bufferSize, 1024)];
        recorder = record;
        pcm = out;
        recording = true;
        record.startRecording();
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording && out.size() < SAMPLE_RATE * 2 * MAX_SECONDS) {
                    // Never reads past the cap: with 159000 bytes stored and a 1280-byte buffer,
                    // it asks for only 1000 bytes.
                    int read = record.read(buffer, 0, Math.min(buffer.length, SAMPLE_RATE * 2 * MAX_SECONDS - out.size()));
                    // A negative value is an AudioRecord error code, and it ends the loop.
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            }
        }, "voice-record");
        recordThread.start();
    }

    /** Ends the recording and has it checked. */
    public void stopRecord() {
        byte[] voice = endRecording();
        if (voice == null || readListener == null) {
            return;
        }
        // Checked in this order, before any request is made: no connected network gives 2001, then
        // a set proxy host gives 2004.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            readListener.onReadFailure(2001);
            return;
        }
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            readListener.onReadFailure(2004);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // details must already be set through bind, because its log id and tag id are read here.
        params.put("logId", details.getLogId());
        params.put("tagId", details.getAdvertTypeData().getTagId());
        params.put("sampleRate", SAMPLE_RATE);
        params.put("voice", Base64.encodeToString(voice, Base64.NO_WRAP));
        LoginClient client = LoginClient.Holder.INSTANCE;
        call = client.api.readCheck(client.buildParams(params));
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (readListener != null) {
                    readListener.onReadSuccess();
                }
            }

            @Override
            public void onFailure(ApiException e) {
                if (readListener != null) {
                    // An ApiException with code -1 is reported as 2100; any other code passes
                    // through unchanged.
                    readListener.onReadFailure(e.code == -1 ? 2100 : e.code);
                }
            }
        });
    }

    public void release() {
        endRecording();
        readListener = null;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private byte[] endRecording() {
        if (recorder == null) {
            return null;
        }
        recording = false;
        try {
            // Waits for the thread so that every byte it read is in pcm before the recorder is
            // stopped and the bytes are copied. An interrupt is passed on by restoring the
            // thread's interrupt flag.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recorder.stop();
        recorder.release();
        // Cleared so that a second call returns null, which makes stopRecord after release do
        // nothing.
        recorder = null;
        return pcm.toByteArray();
    }
}
