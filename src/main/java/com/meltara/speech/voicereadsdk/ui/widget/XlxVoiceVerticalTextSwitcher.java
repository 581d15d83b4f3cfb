/*
 * Keeps a copy of the texts and, on MainHandler, shows the next one every 3000 ms. Each new text
 * rolls in from below as the old one leaves upward over 300 ms. Turns run only while there are two
 * or more texts and the view is attached. setTextList, showText and detaching cancel any pending
 * turn before anything else happens.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import helper.MainHandler;

/**
 * A text view whose texts take turns, each rolling up into place every 3 seconds.
 */
public class XlxVoiceVerticalTextSwitcher extends TextSwitcher implements Runnable {

    public final List<CharSequence> texts = new ArrayList<>();
    /**
     * Index into texts of the text on screen.
     */
    public int index;

    public XlxVoiceVerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // TextSwitcher builds its two alternating views from this factory.
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setSingleLine();
            // The whole switcher's height, so that the text sits in its middle.
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return textView;
        });
        // Offsets are relative to the view's own height: the new text starts one height below, and
        // the old text ends one height above.
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    public void setTextList(List<? extends CharSequence> list) {
        // Cancels the pending turn first so that only this call's schedule remains.
        MainHandler.handler.removeCallbacks(this);
        texts.clear();
        // A null list is treated as empty, which shows an empty string and schedules no turns.
        if (list != null) {
            texts.addAll(list);
        }
        index = 0;
        // setCurrentText switches without animation, so a new list appears at once.
        setCurrentText(texts.isEmpty() ? "" : texts.get(0));
        if (texts.size() > 1) {
            MainHandler.handler.postDelayed(this, 3000);
        }
    }

    public void setButtonText(CharSequence text) {
        // A single text never turns, so this also stops any switching.
        setTextList(Collections.singletonList(text));
    }

    @Override
    public void run() {
        // Wraps around: with 3 texts, index 2 goes to 0. It runs only when it was posted with two
        // or more texts.
        index = (index + 1) % texts.size();
        // setText uses the roll animations, unlike setCurrentText.
        setText(texts.get(index));
        MainHandler.handler.postDelayed(this, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops turning off screen so that the handler does not keep posting to a detached view.
        MainHandler.handler.removeCallbacks(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (texts.size() > 1) {
            // Removes before posting so that attaching twice does not leave two loops.
            MainHandler.handler.removeCallbacks(this);
            MainHandler.handler.postDelayed(this, 3000);
        }
    }

    /** Stops the turns and shows this text until startSwitching. */
    public void showText(CharSequence text) {
        // Leaves texts untouched, so startSwitching can resume them later.
        MainHandler.handler.removeCallbacks(this);
        setCurrentText(text);
    }

    /** Takes the turns again from the first text. */
    public void startSwitching() {
        // Passes a copy because setTextList clears texts before adding; passing texts itself would
        // empty it.
        setTextList(new ArrayList<>(texts));
    }
}
