/*
 * Extends the material page with a red-envelope picture list and chooses between a horizontal and
 * a vertical clock layout.
 */
package com.meltara.speech.voicereadsdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.RedEnvelopeCardAdapter;

public class RedEnvelopeFragment extends MaterialIntroduceFragment {
    public static final int DEFAULT_MODE = 0;

    @Override
    public void bindViews(View view) {
        // super.bindViews runs first so the icon, name, intro and button are bound as on every
        // material page.
        super.bindViews(view);
        RecyclerView rv = view.findViewById(R.id.xlx_voice_rv_red_envelope);
        rv.setAdapter(new RedEnvelopeCardAdapter(landingPageDetails.getMaterialConfig().getSignPictures()));

        TextView tvRedEnvelope = view.findViewById(R.id.xlx_voice_tv_red_envelope);
        // The tip text is replaced only in card mode 202; otherwise the layout's own text stays.
        if (landingPageDetails.getMaterialConfig().getPageCardMode() == 202) {
            tvRedEnvelope.setText(landingPageDetails.getMaterialConfig().getOverPicTips());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = R.layout.xlx_voice_fragment_introduce_interact_download_clock;
        // Mode 105 selects the vertical clock layout; any other mode keeps the default one.
        if (landingPageDetails.getMaterialConfig().getPageCardMode() == 105) {
            layout = R.layout.xlx_voice_fragment_introduce_interact_download_clock_vertical;
        }
        return inflater.inflate(layout, container, false);
    }
}
