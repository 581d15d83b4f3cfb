/*
 * Measures the soft keyboard from how much of the decor view the visible display frame leaves
 * uncovered, and reports changes through a global-layout listener hung on the content view. Small
 * uncovered heights are treated as system bars: they are stored in the shared decorOffset and
 * subtracted from later readings. showKeyboard requests the IME, forces a toggle, and passes a
 * result receiver that toggles again if the IME reports it stayed or became hidden.
 */
package com.meltara.speech.voicereadsdk.softinput;

import util.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 监听软键盘升起和隐藏事件
 */
public abstract class KeyboardUtils {

    public interface OnKeyboardHeightListener {

        /**
         * 软键盘高度变化
         */
        void onHeightChanged(int height);
    }

    /**
     * 监听软键盘升起和隐藏 - 的高度
     */
    public static void watchKeyboardHeight(Activity activity, OnKeyboardHeightListener listener) {
        final Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The no-limits flag is cleared before the first measurement is taken.
        if ((attributes.flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        final FrameLayout frameLayout = window.findViewById(android.R.id.content);

        int keyboardHeight = getKeyboardHeight(activity, window);
        // The starting height goes in a one-element array, a mutable holder the layout listener
        // receives along with the callback.
        final int[] oldHeight = new int[]{keyboardHeight};

        final KeyboardHeightLayoutListener keyboardHeightLayoutListener = new KeyboardHeightLayoutListener(activity, window, oldHeight, listener);
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardHeightLayoutListener);

        // The listener is stored as a tag on the content view, so that view keeps a reference to
        // it.
        frameLayout.setTag(-8, keyboardHeightLayoutListener);
    }

    /**
     * 弹出键盘
     */
    public static void showKeyboard(final Context context, View view) {
        final InputMethodManager imm = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // showSoftInput gets a receiver for the IME's answer, and toggleSoftInput with SHOW_FORCED
        // is then issued as well.
        imm.showSoftInput(view, 0, new KeyboardUtils.HideKeyboardResultReceiver(context));
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static class HideKeyboardResultReceiver extends ResultReceiver {

        /**
         * The context is held weakly, so a late IME result does not keep it alive; a cleared
         * reference makes the callback return early.
         */
        public final WeakReference<Context> contextRef;

        public HideKeyboardResultReceiver(Context context) {
            super(new Handler(Looper.getMainLooper()));
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            // Only the two hidden results trigger another toggle; shown or unchanged-shown results
            // are left alone.
            if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN ||
                    resultCode == InputMethodManager.RESULT_HIDDEN) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(0, 0);
                }
            }
        }
    }

    /**
     * Shared by all callers: the last uncovered height that was small enough to count as system
     * bars, subtracted from every later keyboard reading.
     */
    public static int decorOffset = 0;

    /**
     * 获取当前软键盘的升起高度
     */
    public static int getKeyboardHeight(Context context, Window window) {
        View decorView = window.getDecorView();

        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
        // Example: decor bottom 2400 and visible bottom 1600 give 800.
        int decorViewInvisibleHeight = Math.abs(decorView.getBottom() - rect.bottom);

        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = 0;
        // A resource id of 0 means the platform has no such dimen, so the navigation bar counts as
        // 0.
        if (resourceId != 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        // With navigation bar 126 and status bar 63, any height of 189 or less is taken as bars:
        // it becomes decorOffset and 0 is returned. 800 would instead return 800 minus
        // decorOffset, for example 737.
        if (decorViewInvisibleHeight <= navigationBarHeight + ScreenUtils.getStatusBarHeight(context)) {
            decorOffset = decorViewInvisibleHeight;
            return 0;
        }

        return decorViewInvisibleHeight - decorOffset;
    }
}
