/*
 * Shows a list of strings as posters in one fixed row layout, handing each string to
 * ImageLoader.getInstance() to load into the row's poster ImageView with that view's own context.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import image.ImageLoader;

public class TiktokPosterAdapter extends BaseRecyclerAdapter<String> {
    public TiktokPosterAdapter() {
        super(R.layout.xlx_voice_tiktok_poster_item);
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        ImageView image = (ImageView) holder.findView(R.id.xlx_voice_detail_ad_poster);
        Context context = image.getContext();
        ImageLoader.getInstance().loadImage(context, item, image);
    }
}
