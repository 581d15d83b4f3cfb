package landing.ui;

import util.ToastUtils;

import android.view.View;

/**
 * 提示文字延迟显示任务。
 * <p>
 * 由 {@link TipsVisibilityController} 通过 Handler 延迟调度执行。
 * 若已绑定 TextView 则将其置为可见，否则通过 {@link ToastUtils} 展示提示文字。
 * </p>
 */
public class DelayedShowTask implements Runnable {
    public final TipsVisibilityController controller;

    public DelayedShowTask(TipsVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Fields are read when the task runs, not when it is posted, so a tipView set after
        // scheduling is still used.
        View tipView = controller.tipView;
        if (tipView != null) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.show(controller.tipText);
        }
    }
}
