/*
 * Evaluates a cubic Bezier curve for property animation, blending the start point, two fixed
 * control points and the end point into a new point for the animator's fraction.
 */
package ui.mall.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierPointEvaluator implements TypeEvaluator {
    public PointF mControlPoint1, mControlPoint2;

    public BezierPointEvaluator(PointF controlPoint1, PointF controlPoint2) {
        mControlPoint1 = controlPoint1;
        mControlPoint2 = controlPoint2;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        PointF mBezierPoint = new PointF();

        // These are the cubic Bernstein weights. At fraction 0.5, leftTime is 0.5, so the weights
        // are 0.125, 0.375, 0.375 and 0.125. They sum to 1, so fraction 0 yields the start point
        // and fraction 1 yields the end point.
        float leftTime = 1 - fraction;
        mBezierPoint.x = leftTime * leftTime * leftTime * startPoint.x
                + 3 * leftTime * leftTime * fraction * mControlPoint1.x
                + 3 * leftTime * fraction * fraction * mControlPoint2.x
                + fraction * fraction * fraction * endPoint.x;
        mBezierPoint.y = leftTime * leftTime * leftTime * startPoint.y
                + 3 * leftTime * leftTime * fraction * mControlPoint1.y
                + 3 * leftTime * fraction * fraction * mControlPoint2.y
                + fraction * fraction * fraction * endPoint.y;
        return mBezierPoint;
    }
}
