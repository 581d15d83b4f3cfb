/*
 * Shows a list of question answers as tappable text rows and plays a one-time guide animation on
 * the first row's icon. onCreateViewHolder captures the parent's context, and onBindViewHolder
 * fills each row and can apply a dark text style. Each row's taps go to a
 * DuplicateAnswerClickListener, which calls the shared listener field. Binding position 0 records
 * that row's icon and calls startGuideAnimation, which shrinks and restores the icon and then
 * fades it out through a GuideFadeOutListener.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestionAnswers;

import java.util.List;

import callback.GuideFadeOutListener;

public class DuplicateQuestionAdapter extends RecyclerView.Adapter {

    /**
     * When true, every bound row gets the dark text colour and background resources.
     */
    public boolean highlighted;
    /**
     * Checked by startGuideAnimation; false leaves the first row's icon without animation.
     */
    public boolean animateGuide;
    public List<DuplicatesExcludeQuestionAnswers> items;

    public Context context;

    /**
     * Icon of the row at position 0, set during binding and animated by startGuideAnimation.
     */
    public ImageView firstGuideView;

    /**
     * Icon of the most recently bound row other than position 0; each later bind overwrites it.
     */
    public ImageView guideView;

    /**
     * Receives answer taps through DuplicateAnswerClickListener; while null, taps do nothing.
     */
    public DuplicateAnswerListener listener;

    public DuplicateQuestionAdapter(List<DuplicatesExcludeQuestionAnswers> answerResults, boolean highlighted, boolean animateGuide) {
        this.items = answerResults;
        this.highlighted = highlighted;
        this.animateGuide = animateGuide;
    }

    public interface DuplicateAnswerListener {
        void onAnswerClick(DuplicatesExcludeQuestionAnswers answers);
    }

    public class DuplicateQuestionViewHolder extends RecyclerView.ViewHolder {

        public TextView questionText;

        public ImageView guideIcon;

        public DuplicateQuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.xlx_voice_tv_question);
            guideIcon = itemView.findViewById(R.id.xlx_voice_iv_guid);
        }
    }

    @Override
    public int getItemCount() {
        // A null list still reports two rows; binding them throws inside the try in
        // onBindViewHolder, and the throw is swallowed there.
        return items == null ? 2 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stored for the colour lookup in onBindViewHolder, which relies on at least one holder
        // having been created first.
        context = parent.getContext();
        return new DuplicateQuestionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_duplicates_exclude_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DuplicateQuestionViewHolder viewHolder = (DuplicateQuestionViewHolder) holder;
        // Any failure while binding, such as an out-of-range position, is swallowed and leaves the
        // row as far as it got.
        try {
            DuplicatesExcludeQuestionAnswers questionAnswers = items.get(position);

            // Binding position 0 again, for example after scrolling back, restarts the guide
            // animation on that row's icon.
            if (position == 0) {
                firstGuideView = viewHolder.guideIcon;
                startGuideAnimation();
            } else {
                guideView = viewHolder.guideIcon;
            }

            if (highlighted) {
                viewHolder.questionText.setTextColor(ContextCompat.getColor(context, R.color.xlx_voice_exclude_question_drak_btn_tv));
                viewHolder.questionText.setBackgroundResource(R.drawable.xlx_voice_exclude_question_drak_btn_bg);
            }

            viewHolder.questionText.setText(questionAnswers.getText());
            viewHolder.questionText.setOnClickListener(new DuplicateAnswerClickListener(this, questionAnswers));

        } catch (Throwable e) {
        }
    }

    public final void startGuideAnimation() {
        // Nothing plays until position 0 has been bound, and nothing plays while animateGuide is
        // false.
        if (firstGuideView == null || !animateGuide) {
            return;
        }
        // Scales from full size to 80% with the pivot at the icon's top-left corner (relative
        // offsets 0, 0).
        ScaleAnimation animation = new ScaleAnimation(
                1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(500);
        // REVERSE with one repeat shrinks and then grows back, 500 ms each way and 1000 ms in all,
        // ending at full size.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible and opaque at the start so an icon left faded by an earlier run
                // shows again.
                firstGuideView.setVisibility(View.VISIBLE);
                firstGuideView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the scale ends, the fade waits 300 ms and then goes from opaque to
                // transparent over 500 ms, with a GuideFadeOutListener built on this adapter as
                // its animation listener.
                if (firstGuideView != null) {
                    AlphaAnimation fadeOut = new AlphaAnimation(1f, 0);
                    fadeOut.setDuration(500);
                    fadeOut.setStartOffset(300);
                    fadeOut.setAnimationListener(new GuideFadeOutListener(DuplicateQuestionAdapter.this));
                    firstGuideView.startAnimation(fadeOut);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        firstGuideView.startAnimation(animation);
    }
}
