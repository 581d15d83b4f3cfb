/*
 * Drives the step-by-step guide on the landing page. updateStep decides which steps count as done,
 * colours the checkboxes and labels, and shows or hides the action button. It also fills the name,
 * description and button text from the page's guide list and moves the tips bubble and its icon
 * through ConstraintSet. The animator helpers scale a step or shake a view, and AnimationEndRunner
 * reads onEndAction when an animation ends. Page data comes from the activity's landing page
 * details, and download state comes from its AdManager.
 */
package landing.ui;

import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;

import ad.AdManager;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.DownloadH5Config;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.PageContent;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingActivity;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 引导步骤视图控制器。
 * <p>
 * 管理落地页的引导步骤展示，根据当前步骤更新步骤勾选状态、文字颜色、操作按钮以及提示气泡的位置。
 * </p>
 */
public class GuideStepController {

    /** 各步骤对应的提示气泡背景 */
    public List<Integer> stepTipIcons = Arrays.asList(
            R.drawable.xlx_voice_landing_multiple_reward_step_tips1,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips2,
            R.drawable.xlx_voice_landing_multiple_reward_step_tips3
    );

    /** 当前引导步骤 */
    public int step;

    /**
     * Group 2 holds the first run of digits directly followed by 秒; the lazy prefix and (.|\n) let
     * the match span lines, so "等待\n15秒后" yields "15".
     */
    public final Pattern secondsPattern = Pattern.compile("^(.|\\n)*?(\\d+)秒(.|\\n)*$");

    /**
     * 页面视图绑定对象。
     */
    public LandingViewBinder binding;

    public LandingPageDetails landingDetails;

    public final AdManager adManager;

    public LandingActivity activity;

    /** 动画结束后执行的回调 */
    public Runnable onEndAction;

    /** 为 true 时第 1 步按第 0 步显示 */
    public boolean hasGuideTips;

    public GuideStepController(LandingActivity activity, LandingViewBinder binding) {
        this.activity = activity;
        this.binding = binding;
        landingDetails = activity.landingPageDetails;
        adManager = activity.adManager;
    }

    /**
     * Pulses the step label and checkbox at this index from scale 1 to 1.2 and back over 800 ms;
     * the index must exist in both binding lists.
     */
    public final Animator createScaleAnimator(final int index) {
        ValueAnimator va = ValueAnimator.ofFloat(1, 1.2f, 1);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                ((TextView) binding.stepTexts.get(index)).setScaleY(v);
                ((TextView) binding.stepTexts.get(index)).setScaleX(v);

                ((CheckedTextView) binding.stepCheckBoxes.get(index)).setScaleY(v);
                ((CheckedTextView) binding.stepCheckBoxes.get(index)).setScaleX(v);
            }
        });
        va.setDuration(800);
        return va;
    }

    /**
     * Shakes the view with this id 20 px to the right and back twice, over 500 ms.
     */
    public final Animator createTranslateAnimator(int resId) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(binding.activity.findViewById(resId), "translationX",
                0, 20, 0, 20, 0);
        oa.setDuration(500);
        return oa;
    }

    /**
     * Lines are joined with newlines and then turned into <br/> because HTML parsing ignores raw
     * newlines: content "A" with tip "B" gives A<br/>B, and an empty tip adds nothing.
     */
    public CharSequence buildGuideText(String descText, String guideTip) {
        StringBuilder formatStr = new StringBuilder(descText);
        if (!TextUtils.isEmpty(guideTip)) {
            formatStr.append("\n").append(guideTip);
        }
        return Html.fromHtml(formatStr.toString().replace("\n", "<br/>"));
    }

    public void setButtonVisible(boolean visible) {
        binding.stepActionText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.stepTipsLayout.setEnabled(visible);
    }

    public void updateStep(int showIndex) {
        // With guide tips on, step 1 is shown as step 0, so both look the same.
        if (hasGuideTips && showIndex == 1) {
            showIndex = 0;
        }
        step = showIndex;
        // Checkbox i is checked when showIndex > i, so showIndex 2 checks boxes 0 and 1. Labels at
        // or after showIndex are white and earlier ones are yellow, and label 0 also turns yellow
        // once the download is done.
        for (int i = 0; i < binding.stepCheckBoxes.size(); i++) {
            ((Checkable) binding.stepCheckBoxes.get(i)).setChecked(showIndex > i);
            // 已完成的步骤高亮；第一步在下载完成后也高亮
            ((TextView) binding.stepTexts.get(i)).setTextColor(Color.parseColor(
                    (showIndex <= i && !(0 == i && adManager.isDownloaded())) ? "#FFFFFF" : "#FFE034"));
        }

        ((CheckedTextView) binding.stepCheckBoxes.get(1)).setSelected(showIndex == 1);
        // 根据不同步骤显示按钮与文字
        if (showIndex == 1) {
            setButtonVisible(true);
        } else if (showIndex == 0) {
            // Download method 2 keeps step 0 highlighted with an open-page button whose text comes
            // from the H5 config, or a fixed fallback when that config is null.
            if (activity.landingPageDetails.getDownloadMethod() == 2) {
                setButtonVisible(true);
                DownloadH5Config downloadH5Config = landingDetails.getAdvertTypeConfig().getDownloadH5Config();
                binding.stepActionText.setText(downloadH5Config != null ? downloadH5Config.getBtnOpen() : "打开页面下载安装");
                ((CheckedTextView) binding.stepCheckBoxes.get(0)).setSelected(true);
                ((TextView) binding.stepTexts.get(0)).setTextColor(Color.parseColor("#FFE034"));
            } else if (adManager.isDownloaded()) {
                setButtonVisible(true);
                // At step 0, a finished download fills the progress to 100.
                binding.progressView.setProgress(100);
            } else {
                setButtonVisible(false);
            }
        } else {
            setButtonVisible(false);
        }

        // 步骤索引最大为 2
        int stepIndex = Math.min(2, showIndex);
        List<PageContent.GuideListDTO> guideList = landingDetails.getAdvertTypeConfig().getPageContent().getGuideList();
        // If the guide list is shorter than the step, the previous name, description and button
        // text stay.
        if (stepIndex < guideList.size()) {
            PageContent.GuideListDTO guideDTO = guideList.get(stepIndex);
            binding.stepDescText.setText(buildGuideText(guideDTO.getContent(), guideDTO.getGuideTip()));
            binding.stepNameText.setText(guideDTO.getStepName());
            // Set after the branches above, so the guide entry's button text is what stays shown,
            // but for download method 2's open text at step 0.
            if (showIndex != 0 || activity.landingPageDetails.getDownloadMethod() != 2) {
                binding.stepActionText.setText(guideDTO.getButton());
            }
        }

        // 第二步使用高亮样式
        binding.stepNameText.setTextColor(Color.parseColor(stepIndex == 1 ? "#FF7800" : "#FFFFFF"));
        binding.stepNameText.setTypeface(null, stepIndex == 1 ? Typeface.BOLD : Typeface.NORMAL);
        binding.stepDescText.setTextColor(Color.parseColor(stepIndex == 1 ? "#333333" : "#FFFFFF"));

        // 调整气泡位置
        ConstraintSet cs = new ConstraintSet();
        // Cloning the current layout keeps every other constraint and rewrites only the bubble and
        // icon edges.
        cs.clone(binding.stepLayout);
        cs.clear(R.id.xlx_voice_layout_step_tips, START);
        cs.clear(R.id.xlx_voice_layout_step_tips, END);
        // 第一步时气泡靠父容器起始边
        if (hasGuideTips && stepIndex == 0) {
            // This branch applies the set once already; the applyTo at the end applies it again
            // with the icon changes included.
            cs.connect(R.id.xlx_voice_layout_step_tips, START, PARENT_ID, START, activity.getResources().getDimensionPixelOffset(R.dimen.xlx_voice_dp_36));
            cs.applyTo(binding.stepLayout);
        } else {
            // Step 0 aligns the bubble's start with the first checkbox, step 2 aligns its end with
            // the third, and step 1 connects both edges so the bubble spans from the first
            // checkbox to the third.
            if (stepIndex == 0 || stepIndex == 1) {
                cs.connect(R.id.xlx_voice_layout_step_tips, START, R.id.xlx_voice_cb_step1, START);
            }
            if (stepIndex == 1 || stepIndex == 2) {
                cs.connect(R.id.xlx_voice_layout_step_tips, END, R.id.xlx_voice_cb_step3, END);
            }
        }
        binding.stepTipsLayout.setBackgroundResource(stepTipIcons.get(stepIndex));

        // 调整提示图标的位置
        cs.clear(R.id.xlx_voice_iv_step_tips, START);
        cs.clear(R.id.xlx_voice_iv_step_tips, END);
        int iconOffset = activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_6);
        // The icon sits after the bubble's end for steps 0 and 1 and before its start for step 2,
        // 6 dp away.
        if (stepIndex == 0 || stepIndex == 1) {
            // 图标起始边连接气泡结束边
            cs.connect(R.id.xlx_voice_iv_step_tips, START, R.id.xlx_voice_layout_step_tips, END, iconOffset);
        } else { // 图标结束边连接气泡起始边
            cs.connect(R.id.xlx_voice_iv_step_tips, END, R.id.xlx_voice_layout_step_tips, START, iconOffset);
        }
        cs.applyTo(binding.stepLayout);
    }
}
