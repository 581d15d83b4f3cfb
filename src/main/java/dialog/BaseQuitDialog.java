/*
 * Inflates the shared quit layout and looks up its title, its content and its two buttons. Each
 * button dismisses the dialog first and then calls its listener field. The listeners are read at
 * click time, so callers may assign them after construction, and subclasses fill the texts.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;

/**
 * A quit dialog: title, content, a button to go on and one to leave. Either button closes the
 * dialog, then calls its listener.
 */
public class BaseQuitDialog extends Dialog {

    public DialogInterface.OnClickListener exitListener;
    public DialogInterface.OnClickListener continueListener;

    public TextView titleView;
    public TextView contentView;
    public XlxVoiceVerticalTextSwitcher continueButton;
    public TextView exitButton;

    public BaseQuitDialog(Context context) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_quit);
        // Not cancelable, so back and outside touches don't close the dialog; only the two buttons
        // do.
        setCancelable(false);
        titleView = findViewById(R.id.xlx_voice_tv_title);
        contentView = findViewById(R.id.xlx_voice_tv_content);
        continueButton = findViewById(R.id.xlx_voice_tv_continue);
        exitButton = findViewById(R.id.xlx_voice_tv_exit);
        continueButton.setOnClickListener(v -> {
            dismiss();
            // A null listener makes the click a plain dismiss.
            if (continueListener != null) {
                // Continue reports BUTTON_POSITIVE and exit reports BUTTON_NEGATIVE, so one shared
                // listener can tell the two apart.
                continueListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        exitButton.setOnClickListener(v -> {
            dismiss();
            if (exitListener != null) {
                exitListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
    }
}
