/*
 * Puts a GestureDetector on the activity's content view and calls listener.startTask() on an
 * upward fling. Setting this touch listener replaces any earlier one on that view.
 */
package helper;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * The swipe-up guide: an upward fling on the page does the page's task, as its button does.
 */
public final class GuideViewManager {

    private GuideViewManager() {
    }

    public static void attach(Activity activity, final LandingPageDetails details, final SwipeGuideListener listener) {
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the touch listener consume it. Without that, the
                // view would miss the rest of the gesture and no fling could be detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only an upward fling counts, which means the end y must be smaller than the
                // start y. For example, a fling from y=800 to y=300 starts the task, while an
                // equal or larger end y is ignored. e1 can be null when the down event was missed.
                if (e1 == null || e2.getY() >= e1.getY()) {
                    return false;
                }
                listener.startTask();
                return true;
            }
        });
        View content = activity.findViewById(android.R.id.content);
        content.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public interface SwipeGuideListener {
        /** Does the page's task. */
        void startTask();
    }
}
