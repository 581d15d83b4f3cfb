/*
 * Replaces RecyclerItemAnimator's start state and its add and remove animations with a vertical
 * scale plus fade. The pivot is the current row height times the gravity's fraction. The base
 * class then sets the durations, delays and listeners and starts the animations.
 */
package com.meltara.speech.voicereadsdk.animator;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.animation.RecyclerItemAnimator;

/**
 * Rows unfold from their gravity line as they are added and fold back into it as they leave.
 */
public class CenterItemAnimator extends RecyclerItemAnimator {

    public final AnimGravity gravity;

    public CenterItemAnimator(AnimGravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public void preAnimateAdd(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setPivotY(view.getHeight() * gravity.pivot);
        // Scale 0 and alpha 0 hide the row fully until addAnimation brings both back to 1.
        view.setScaleY(0f);
        view.setAlpha(0f);
    }

    @Override
    public ViewPropertyAnimator addAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setPivotY(view.getHeight() * gravity.pivot);
        // Returned unstarted; the base class sets the duration, delay and listener, then starts
        // it.
        return view.animate().scaleY(1f).alpha(1f);
    }

    @Override
    public ViewPropertyAnimator removeAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        view.setPivotY(view.getHeight() * gravity.pivot);
        return view.animate().scaleY(0f).alpha(0f);
    }
}
