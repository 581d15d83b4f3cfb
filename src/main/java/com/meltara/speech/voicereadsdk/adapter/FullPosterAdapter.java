/*
 * Shows a list of strings as full posters, one image per row. The constructor flag picks which of
 * two row layouts is inflated, and convert hands each string to ImageLoader.getInstance() to load
 * into the row's poster ImageView, using that view's context.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import image.ImageLoader;

public class FullPosterAdapter extends BaseRecyclerAdapter<String> {
    public FullPosterAdapter(boolean innerPoster) {
        super(innerPoster ? R.layout.xlx_voice_picture_full_poster_item : R.layout.xlx_voice_picture_full_poster_item2);
    }

    @Override
    public void convert(CommonViewHolder holder, String item) {
        ImageView image = (ImageView) holder.findView(R.id.xlx_voice_detail_ad_poster);
        Context context = image.getContext();
        ImageLoader.getInstance().loadImage(context, item, image);
    }
}
