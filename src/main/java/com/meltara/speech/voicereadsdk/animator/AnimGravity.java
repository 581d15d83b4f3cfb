/*
 * Pivot fractions of a row's height; e.g. CENTER on an 80 px row puts the pivot at 40.
 */
package com.meltara.speech.voicereadsdk.animator;

/** Where a row grows from and shrinks to, as a fraction of its height. */
public enum AnimGravity {
    TOP(0f), CENTER(0.5f), BOTTOM(1f);

    public final float pivot;

    AnimGravity(float pivot) {
        this.pivot = pivot;
    }
}
