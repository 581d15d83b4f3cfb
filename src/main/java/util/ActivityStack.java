/*
 * Keeps the SDK's live screens in one shared stack, reached through Holder.INSTANCE, so finishAll
 * can close them together.
 */
package util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 全局 Activity 栈: every SDK screen while it lives, so leaving the advert closes them all.
 */
public class ActivityStack {

    public final Stack<Activity> activities = new Stack<>();

    public void finishAll() {
        // Iterating a copy keeps the loop valid even if finish changes the stack; the clear after
        // it empties the stack either way.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public static class Holder {
        public static final ActivityStack INSTANCE = new ActivityStack();
    }
}
