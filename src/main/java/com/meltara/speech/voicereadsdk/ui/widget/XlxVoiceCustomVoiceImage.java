/*
 * Wraps a full-size microphone image and toggles recording on clicks. The first tap starts the
 * pulse and tells each listener onRecordStart. The next tap stops the pulse, disables the view and
 * tells each listener onRecordStop. The view starts disabled, and it is disabled again after every
 * stop, so outside code must enable it before each recording.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

import reveal.ViewAnimations;

/**
 * The microphone button of the read page: a tap starts recording (the icon pulses), the next tap
 * stops it. It tells its state listeners, and stays off until it is enabled again.
 */
public class XlxVoiceCustomVoiceImage extends FrameLayout implements View.OnClickListener {

    public interface StateListener {
        void onRecordStart();

        void onRecordStop();
    }

    /**
     * Public, so callers add and remove listeners on the list directly.
     */
    public final List<StateListener> stateListeners = new ArrayList<>();
    public final ImageView imageView;
    public boolean recording;
    /**
     * Handle of the running pulse, kept so that stopAnimation can cancel it.
     */
    public ViewAnimations.AnimatorHandle pulse;

    public XlxVoiceCustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.xlx_voice_voice_record);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        // A disabled view does not perform its click, so taps do nothing until someone enables it.
        setEnabled(false);
    }

    public View getIconView() {
        return imageView;
    }

    @Override
    public void onClick(View v) {
        if (!recording) {
            recording = true;
            pulse = ViewAnimations.startPulse(imageView, 500, 1f, 1.15f);
            // Iterates over a copy so that a listener can change the list during its callback
            // without a concurrent modification error.
            for (StateListener listener : new ArrayList<>(stateListeners)) {
                listener.onRecordStart();
            }
        } else {
            stopAnimation();
            // Disabling here means a new recording needs setEnabled(true) from outside.
            setEnabled(false);
            for (StateListener listener : new ArrayList<>(stateListeners)) {
                listener.onRecordStop();
            }
        }
    }

    /**
     * Resets the flag, so the next click starts a new recording, and it can be called from
     * outside.
     */
    public void stopAnimation() {
        recording = false;
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Resets the scale because cancelling can leave the icon mid-pulse.
        imageView.setScaleX(1f);
        imageView.setScaleY(1f);
    }
}
