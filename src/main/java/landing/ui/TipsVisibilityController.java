/*
 * A new state value restarts a main-thread countdown of delaySeconds, after which DelayedShowTask
 * shows the tip view or toasts tipText. Repeating the same state leaves a running countdown alone.
 * onStop and hide cancel the countdown, and hide also hides the view.
 */
package landing.ui;

import helper.MainHandler;

import ad.AdManager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 提示文字延迟显示控制器。
 * <p>
 * 实现 {@link AdManager.StateListener} 以监听状态变化，
 * 状态值发生变化时重新计时，延迟指定时间后显示提示 View。
 * 停止或隐藏时取消显示任务。
 * 当 View 为 null 时改用 {@link DelayedShowTask} 中的提示方式展示文字。
 * </p>
 */
public class TipsVisibilityController implements AdManager.StateListener {

    /** 主线程 Handler，用于延迟显示 View */
    public Handler handler = MainHandler.handler;

    /** 延迟显示时间（秒），状态变化后等待该时长再显示提示文字视图 */
    public int delaySeconds = 6;

    /** 延迟显示的提示文字视图 */
    public TextView tipView;

    /** 提示文字内容，tipView 为 null 时使用 */
    public String tipText;

    public Context context;

    /** 延迟显示任务的 Runnable，取消时置为 null */
    public Runnable showTask;

    /** 上一次收到的状态值，用于判断状态是否变化 */
    public int lastState = -1;

    public TipsVisibilityController(Context context) {
        this.context = context;
    }

    @Override
    public void setState(int state) {
        // lastState starts at -1, so the first state other than -1 schedules a countdown.
        if (lastState != state) {
            // 定时显示
            cancelScheduledShow();
            // 6 seconds becomes 6000 ms; a value of zero or less only cancels and shows nothing.
            if (delaySeconds > 0) {
                showTask = new DelayedShowTask(this);
                handler.postDelayed(showTask, delaySeconds * 1000L);
            }
        }
        lastState = state;
    }

    @Override
    public void onText(String text) {

    }

    @Override
    public void onStop() {
        cancelScheduledShow();

    }

    public final void cancelScheduledShow() {
        if (showTask != null) {
            handler.removeCallbacks(showTask);
            showTask = null;
        }
    }

    @Override
    public void hide() {
        if (tipView != null) tipView.setVisibility(View.GONE);
        cancelScheduledShow();
    }

}
