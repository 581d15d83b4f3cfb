/*
 * Lists live-stream goods as product cards with an icon, name, up to two tags, a price and a buy
 * button. onCreateViewHolder captures the context used for image loading. onBindViewHolder fills a
 * card from one LiveVideoGood and shows or hides the explanation tip and price views by its flags.
 * Each card's taps go to a LiveVideoGoodClickListener, which calls this adapter's listener field.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.List;

import image.ImageLoader;
import callback.LiveVideoGoodListener;

public class LiveMallAdapter extends RecyclerView.Adapter {

    public List<LiveVideoGood> goods;
    /**
     * Read at tap time by LiveVideoGoodClickListener; while null, taps do nothing.
     */
    public LiveVideoGoodListener listener;

    /**
     * Set in onCreateViewHolder and passed to ImageLoader during binding.
     */
    public Context context;

    public LiveMallAdapter(List<LiveVideoGood> goods) {
        this.goods = goods;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public class LiveMallViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView adIcon;
        public TextView explanationTip;
        public TextView adName;
        public TextView tagOne;
        public TextView tagTwo;
        public TextView priceUnit;
        public TextView price;
        public TextView buyButton;

        public LiveMallViewHolder(@NonNull View itemView) {
            super(itemView);

            adIcon = itemView.findViewById(R.id.xlx_voice_detail_ad_icon);
            explanationTip = itemView.findViewById(R.id.xlx_voice_tv_explanation);
            adName = itemView.findViewById(R.id.xlx_voice_tv_ad_name);
            tagOne = itemView.findViewById(R.id.xlx_voice_tv_ad_tag_1);
            tagTwo = itemView.findViewById(R.id.xlx_voice_tv_ad_tag_2);
            priceUnit = itemView.findViewById(R.id.xlx_voice_tv_ad_price_unit);
            price = itemView.findViewById(R.id.xlx_voice_tv_ad_price);
            buyButton = itemView.findViewById(R.id.xlx_voice_tv_go_buy);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new LiveMallViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xlx_voice_layout_live_mall_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveMallViewHolder viewHolder = (LiveMallViewHolder) holder;
        LiveVideoGood liveVideoGood = goods.get(position);
        ImageLoader.getInstance().loadImage(context, liveVideoGood.getLogo(), viewHolder.adIcon);
        viewHolder.adName.setText(liveVideoGood.getAdName());
        viewHolder.price.setText(liveVideoGood.getShowPrice());
        viewHolder.explanationTip.setText(liveVideoGood.getInExplanationTip());
        viewHolder.buyButton.setText(liveVideoGood.getButton());

        // Tag 0 goes to the first tag view and every later tag goes to the second, so with three
        // tags the second view ends up showing the third tag.
        for (int i = 0; i < liveVideoGood.getTags().size(); i++) {
            String tag = liveVideoGood.getTags().get(i);
            TextView targetTextView = i == 0 ? viewHolder.tagOne : viewHolder.tagTwo;
            targetTextView.setText(tag);
        }
        // Only the value 1 shows the tip; INVISIBLE rather than GONE keeps its space in the
        // layout.
        if (liveVideoGood.getInExplanation() == 1) {
            viewHolder.explanationTip.setVisibility(View.VISIBLE);
        } else {
            viewHolder.explanationTip.setVisibility(View.INVISIBLE);
        }

        // The unit and the amount are shown or hidden together, so a unit never appears without a
        // price.
        if (liveVideoGood.isIsShowPrice()) {
            viewHolder.priceUnit.setVisibility(View.VISIBLE);
            viewHolder.price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceUnit.setVisibility(View.INVISIBLE);
            viewHolder.price.setVisibility(View.INVISIBLE);
        }

        // A new listener on each bind ties the card to the good at this position.
        viewHolder.itemView.setOnClickListener(new LiveVideoGoodClickListener(LiveMallAdapter.this, liveVideoGood));
    }
}
