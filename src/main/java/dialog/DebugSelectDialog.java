/*
 * Builds the labels advertType 1 to 15 and shows them in a non-cancelable AlertDialog whose item
 * clicks go to selectListener.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Debug mode only: lets the tester pick the advert type to load; item N is type N + 1.
 */
public class DebugSelectDialog {

    public static final int ADVERT_TYPE_COUNT = 15;

    public final Context context;

    public DialogInterface.OnClickListener selectListener;

    public DebugSelectDialog(Context context) {
        this.context = context;
    }

    /**
     * selectListener is read when show() runs, so assign it first; the index it receives starts at
     * 0, so index 0 means type 1.
     */
    public void show() {
        String[] items = new String[ADVERT_TYPE_COUNT];
        for (int i = 0; i < items.length; i++) {
            items[i] = "advertType " + (i + 1);
        }
        new AlertDialog.Builder(context)
                .setTitle("Debug")
                .setItems(items, selectListener)
                .setCancelable(false)
                .show();
    }
}
