/*
 * Fills the read-progress layout from the numbers passed in. It shows a formatted count of reads
 * done out of reads needed, a progress bar, and the articles read, one per line. Nothing is
 * fetched here.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import java.util.List;

/**
 * The progress of a plan read before: reads done of those needed, and the articles read so far.
 * Its button closes it; what follows hangs on its dismissal.
 */
public class ReadProgressDialog extends Dialog {

    public ReadProgressDialog(Context context, int targetReadTimes, int totalReadTimes, List<String> hasReadList) {
        super(context);
        setContentView(R.layout.xlx_voice_dialog_read_progress);
        ((TextView) findViewById(R.id.xlx_voice_tv_read_count))
                .setText(context.getString(R.string.xlx_voice_read_progress, totalReadTimes, targetReadTimes));
        ProgressBar progressBar = findViewById(R.id.xlx_voice_pb_read_count);
        // Clamping the max to at least 1 keeps the bar valid when the target is 0. Progress is
        // then capped at that max, so 0 reads shows an empty bar and any read shows a full one.
        progressBar.setMax(Math.max(targetReadTimes, 1));
        progressBar.setProgress(totalReadTimes);
        ((TextView) findViewById(R.id.xlx_voice_tv_content))
                .setText(hasReadList == null ? "" : TextUtils.join("\n", hasReadList));
        findViewById(R.id.xlx_voice_tv_confirm).setOnClickListener(v -> dismiss());
    }
}
