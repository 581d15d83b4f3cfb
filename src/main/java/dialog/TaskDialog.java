/*
 * Builds its view in code: a vertical layout with 20dp padding that holds the message and a
 * continue button. The dialog can't be cancelled, so the button is the only way to close it. The
 * button dismisses the dialog and then runs onContinue.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.ClickHandler;

/**
 * The experience task while it is not done: how long is left, and a button to go on with it.
 */
public class TaskDialog extends Dialog {

    public final TextView messageView;
    public final Button continueButton;

    public TaskDialog(Context context, CharSequence message, final Runnable onContinue) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Multiplying by the display density turns 20dp into pixels, for example 60 at density
        // 3.0. The cast truncates any fraction.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
        layout.setPadding(padding, padding, padding, padding);
        messageView = new TextView(context);
        messageView.setText(message);
        continueButton = new Button(context);
        continueButton.setText("继续体验");
        continueButton.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                dismiss();
                // A null onContinue is not caught here, so it throws at the click, after the
                // dialog has already been dismissed.
                onContinue.run();
            }
        });
        layout.addView(messageView);
        layout.addView(continueButton);
        setContentView(layout);
    }
}
