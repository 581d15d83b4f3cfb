/*
 * Adds a row of coloured tag labels, built in code from the material config's page tags, below the
 * shared material page views.
 */
package com.meltara.speech.voicereadsdk.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

import java.util.Arrays;
import java.util.List;

public class TagFragment extends MaterialIntroduceFragment {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        LinearLayout tagContainer = view.findViewById(R.id.xlx_voice_layout_tag);
        // Cleared first so binding again does not stack a second set of tags.
        tagContainer.removeAllViews();

        int hPadding = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_3);
        int hMargin = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_8);

        // Background and text colours are paired by index.
        List<String> bgColors = Arrays.asList("#FFF3E8", "#EBF7FF", "#FFECEC");
        List<String> textColors = Arrays.asList("#FF7800", "#009CFF", "#FF3058");

        // An empty tag list leaves the row empty.
        List<String> pageTags = landingPageDetails.getMaterialConfig().getPageTags();
        for (int i = 0; i < pageTags.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(pageTags.get(i));
            textView.setPadding(hPadding, 0, hPadding, 0);
            textView.setGravity(Gravity.CENTER);

            // Colours cycle by i % 3: the fourth tag (i = 3) reuses the first pair, and the fifth
            // reuses the second.
            textView.setTextColor(Color.parseColor(textColors.get(i % textColors.size())));
            // layout
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Full parent height with horizontal margins spaces the labels along the row.
            layoutParams.setMargins(hMargin, 0, hMargin, 0);
            // The dimension is already in pixels, so the size is set with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            int textSize = getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_11);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // bg color
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Each tag gets its own drawable, so colours are not shared between labels.
            gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.xlx_voice_dp_3));
            gradientDrawable.setColor(Color.parseColor(bgColors.get(i % bgColors.size())));
            textView.setBackground(gradientDrawable);

            tagContainer.addView(textView, layoutParams);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_interact_download_tag, container, false);
    }
}
