/*
 * setTargetView must be called before playAnimation: it stores the target's rectangle in this
 * overlay's coordinates, and playAnimation reads that rectangle for the end point and the end
 * scale. When the animation finishes, the overlay removes itself from its parent.
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import ui.mall.anim.BezierPointEvaluator;

/**
 * The coupon over a screen that has just flipped in: it shows at the coupon image's top
 * (setCouponTop), and once pointed at a target view that is laid out (targetLayout), flies into it
 * along a curve, shrinking, and takes itself off the screen.
 */
public class CouponOverlayView extends FrameLayout {

    public final ImageView contentView;
    public View targetView;
    /** The target's bounds in this overlay; null until the target is laid out. */
    public Rect targetLayout;

    public CouponOverlayView(Context context) {
        super(context);
        contentView = new ImageView(context);
        contentView.setImageResource(R.drawable.xlx_voice_coupon);
        // Gravity centres the coupon horizontally; after this, only its top margin changes.
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    public View getContentView() {
        return contentView;
    }

    public void setCouponTop(int top) {
        ((LayoutParams) contentView.getLayoutParams()).topMargin = top;
        // Changing the margin in place takes effect only after requestLayout.
        contentView.requestLayout();
    }

    public void setTargetView(View view) {
        targetView = view;
        // The rectangle is cleared first, so a target that is not laid out does not inherit an
        // earlier target's rectangle.
        targetLayout = null;
        if (view != null && view.isLaidOut() && isLaidOut()) {
            int[] target = new int[2];
            int[] self = new int[2];
            view.getLocationOnScreen(target);
            getLocationOnScreen(self);
            int left = target[0] - self[0];
            int top = target[1] - self[1];
            // Screen positions are subtracted to place the target inside this overlay. For
            // example, a target at (100, 300) with the overlay at (0, 80) gives a rectangle
            // starting at (100, 220).
            targetLayout = new Rect(left, top, left + view.getWidth(), top + view.getHeight());
        }
    }

    public void playAnimation() {
        // This needs a non-null targetLayout, which exists only if setTargetView found both views
        // laid out.
        PointF start = new PointF(contentView.getX(), contentView.getY());
        PointF end = new PointF(targetLayout.exactCenterX() - contentView.getWidth() / 2f,
                targetLayout.exactCenterY() - contentView.getHeight() / 2f);
        // The coupon only ever shrinks. A 40 px high target and a 200 px coupon give an end scale
        // of 0.2; a target taller than the coupon keeps the scale at 1.
        final float endScale = Math.min(1f, targetLayout.height() / (float) Math.max(1, contentView.getHeight()));
        // Both points given to the evaluator lie at the end's x: the first at the start's height,
        // the second halfway between the start and end heights.
        ValueAnimator fly = ValueAnimator.ofObject(new BezierPointEvaluator(new PointF(end.x, start.y),
                new PointF(end.x, (start.y + end.y) / 2)), start, end);
        fly.setDuration(800);
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                // The scale falls linearly with the animated fraction. With an end scale of 0.2,
                // the halfway point gives 1 - 0.8 * 0.5 = 0.6.
                float scale = 1f - (1f - endScale) * animation.getAnimatedFraction();
                contentView.setX(point.x);
                contentView.setY(point.y);
                contentView.setScaleX(scale);
                contentView.setScaleY(scale);
            }
        });
        fly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // An overlay that already has no parent is left as it is.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(CouponOverlayView.this);
                }
            }
        });
        fly.start();
    }
}
