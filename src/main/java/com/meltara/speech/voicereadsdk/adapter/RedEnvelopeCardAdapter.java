/*
 * Shows each string in the given list as a card image in one fixed row layout, passing it to the
 * holder's setImage for the card ImageView.
 */
package com.meltara.speech.voicereadsdk.adapter;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import java.util.List;

public class RedEnvelopeCardAdapter extends BaseRecyclerAdapter<String> {

    public RedEnvelopeCardAdapter(List<String> datas) {
        super(R.layout.xlx_voice_item_download_red_envelope, datas);
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        holder.setImage(R.id.xlx_voice_iv_card, item);
    }
}
