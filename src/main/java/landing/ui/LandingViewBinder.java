/*
 * Looks up the activity's views once and keeps them in public fields, so other code can read and
 * change them without calling findViewById again. bindViews runs from the constructor, so the
 * activity's content view must already be set when the binder is created. If it is not, or an id
 * is missing from the hierarchy, the matching field is null. The three steps are also exposed as
 * two ordered lists, one of texts and one of checkboxes, with index 0 as step one.
 */
package landing.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.CircularProgressView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceVerticalTextSwitcher;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.Arrays;
import java.util.List;

public class LandingViewBinder {
    /**
     * Every lookup in bindViews goes through this activity; it stays held after construction so
     * bindViews can be called again.
     */
    public Activity activity;

    public TextView rewardCountText;
    public TextView rewardNameText;

    public View tipLayout;


    public MotionLayout scrollLayout;

    public TextView titleText;

    public ViewGroup tagLayout;

    public TextView appNameText;
    public TextView appIntroduceText;

    public View swipeLayout;
    public XlxVoiceVerticalTextSwitcher rewardPeopleSwitcher;

    public ConstraintLayout stepLayout;
    public XzVoiceRoundImageView iconImage;
    public XlxVoiceVerticalTextSwitcher downloadButtonSwitcher;

    public ImageView pauseImage;
    public TextView stepNameText;
    public TextView stepDescText;

    /**
     * Holds the step1, step2 and step3 texts in that order. Arrays.asList gives a fixed-size list,
     * so set works but add or remove throws UnsupportedOperationException.
     */
    public List stepTexts;
    /**
     * Same order as stepTexts. Elements 0 and 1 are the same objects as step1CheckBox and
     * step2CheckBox, so a change made through either the list or the field shows in both. The
     * third checkbox is reachable only through this list.
     */
    public List stepCheckBoxes;
    public CheckedTextView step1CheckBox;
    public CheckedTextView step2CheckBox;

    public CircularProgressView progressView;

    public TextView stepTitleText;

    public View stepNext2View;
    public ViewGroup stepTipsLayout;
    public TextView stepActionText;
    public ImageView gestureImage;

    public TextView recommendText;
    public ViewGroup recommendLayout;

    public TextView loadMoreText;

    public ViewGroup recommendImagesLayout;

    /**
     * Binds at once, so every field is filled before the constructor returns.
     */
    public LandingViewBinder(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * Final, so a subclass cannot override it while the constructor is still calling it.
     * findViewById is generic and infers its type from the assignment, so a view whose class does
     * not match its field's type throws ClassCastException here. Calling it again overwrites every
     * field with a fresh lookup.
     */
    public final void bindViews() {
        rewardCountText = activity.findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameText = activity.findViewById(R.id.xlx_voice_tv_reward_name);
        TextView pendingText = activity.findViewById(R.id.xlx_voice_tv_pending);
        titleText = activity.findViewById(R.id.xlx_voice_tv_title);

        tagLayout = activity.findViewById(R.id.xlx_voice_layout_tag);
        appNameText = activity.findViewById(R.id.xlx_voice_tv_app_name);
        appIntroduceText = activity.findViewById(R.id.xlx_voice_tv_app_introduce);
        activity.findViewById(R.id.xlx_voice_layout_app_introduce);

        stepTitleText = activity.findViewById(R.id.xlx_voice_tv_step_title);
        ImageView stepTipsImage = activity.findViewById(R.id.xlx_voice_iv_step_tips);


        scrollLayout = activity.findViewById(R.id.xlx_voice_scroll_view);

        iconImage = activity.findViewById(R.id.xlx_voice_iv_icon);
        pauseImage = activity.findViewById(R.id.xlx_voice_iv_pause);
        // The explicit casts fix the generic return type inside the varargs call, so the list
        // holds TextView elements. A view of another class at any of these ids throws here.
        stepTexts = Arrays.asList(
                (TextView) activity.findViewById(R.id.xlx_voice_tv_step1),
                (TextView) activity.findViewById(R.id.xlx_voice_tv_step2),
                (TextView) activity.findViewById(R.id.xlx_voice_tv_step3)
        );

        progressView = activity.findViewById(R.id.xlx_voice_progress);
        step1CheckBox = activity.findViewById(R.id.xlx_voice_cb_step1);
        step2CheckBox = activity.findViewById(R.id.xlx_voice_cb_step2);
        // Reuses the two fields just bound instead of looking those views up again, so the list
        // and the fields stay identical.
        stepCheckBoxes = Arrays.asList(
                step1CheckBox,
                step2CheckBox,
                (CheckedTextView) activity.findViewById(R.id.xlx_voice_cb_step3)
        );



        stepLayout = activity.findViewById(R.id.xlx_voice_layout_step);
        stepTipsLayout = activity.findViewById(R.id.xlx_voice_layout_step_tips);
        stepActionText = activity.findViewById(R.id.xlx_voice_tv_step_action);
        stepNameText = activity.findViewById(R.id.xlx_voice_tv_step_name);
        stepDescText = activity.findViewById(R.id.xlx_voice_tv_step_desc);
        downloadButtonSwitcher = activity.findViewById(R.id.xlx_voice_download_button);
        gestureImage = activity.findViewById(R.id.xlx_voice_iv_gesture);
        activity.findViewById(R.id.xlx_voice_iv_step_next1);
        stepNext2View = activity.findViewById(R.id.xlx_voice_iv_step_next2);


        rewardPeopleSwitcher = activity.findViewById(R.id.xlx_voice_tv_reward_people);
        tipLayout = activity.findViewById(R.id.xlx_voice_layout_tip);
        ViewGroup tip1Layout = activity.findViewById(R.id.xlx_voice_layout_tip1);
        TextView tip1Text = activity.findViewById(R.id.xlx_voice_tv_tip1);
        ViewGroup tip2Layout = activity.findViewById(R.id.xlx_voice_layout_tip2);
        TextView tip2Text = activity.findViewById(R.id.xlx_voice_tv_tip2);
        recommendLayout = activity.findViewById(R.id.xlx_voice_layout_recommend);
        recommendText = activity.findViewById(R.id.xlx_voice_tv_recommend);
        recommendImagesLayout = activity.findViewById(R.id.xlx_voice_layout_recommend_images);

        loadMoreText = activity.findViewById(R.id.xlx_voice_tv_load_more);

        swipeLayout = activity.findViewById(R.id.xlx_voice_layout_swipe);
        ViewGroup containerTop = activity.findViewById(R.id.xlx_voice_container_top);
    }
}
