/*
 * Builds the dialog from the given config. The title and content pass through
 * ViewUtils.toStyledText, and both button labels are set as plain text. positiveListener is read
 * at click time, so it can be assigned after construction.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.GlobalQuitDialogConfig;

import util.ViewUtils;

/**
 * Tells the reader to reply in the chat before reading on (no sends are left): the config's HTML
 * title and content, its button, which closes the dialog and calls positiveListener, and its exit
 * button, which only closes it.
 */
public class ReadTipsDialog extends Dialog {

    public DialogInterface.OnClickListener positiveListener;

    /**
     * Unlike the quit dialogs, this one keeps Dialog's default cancelable setting. Back therefore
     * also closes it, without calling positiveListener.
     */
    public ReadTipsDialog(Context context, GlobalQuitDialogConfig config) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_read_tips);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(ViewUtils.toStyledText(context, config.getTitle()));
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(ViewUtils.toStyledText(context, config.getContent()));
        TextView button = findViewById(R.id.xlx_voice_tv_confirm);
        button.setText(config.getButton());
        button.setOnClickListener(v -> {
            dismiss();
            // With no listener set, the main button only closes the dialog.
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        });
        TextView exit = findViewById(R.id.xlx_voice_tv_exit);
        exit.setText(config.getExitButton());
        exit.setOnClickListener(v -> dismiss());
    }
}
