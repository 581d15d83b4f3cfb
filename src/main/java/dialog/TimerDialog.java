/*
 * Shows one padded TextView. Once startCountdown runs, the text is rewritten every second until
 * the timer dismisses the dialog. The dismiss() override cancels the timer, so closing the dialog
 * by hand also stops the ticks.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The reward tip after the experience: shown for a number of seconds, counting them down, then
 * gone.
 */
public class TimerDialog extends Dialog {

    public final TextView textView;
    public CountDownTimer timer;

    public TimerDialog(Context context) {
        super(context);
        textView = new TextView(context);
        int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
        textView.setPadding(padding, padding, padding, padding);
        setContentView(textView);
    }

    /**
     * Any earlier countdown is cancelled first, so a restart never leaves two timers writing the
     * text.
     */
    public void startCountdown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }
        // 1000L makes the product a long, so a large number of seconds can't overflow an int.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 4001 ms shows 5 and 3000 ms shows
                // 3.
                textView.setText("奖励已到账，" + (millisUntilFinished + 999) / 1000 + "秒后关闭");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        timer.start();
    }

    @Override
    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
    }
}
