/*
 * Shows live-stream goods as cards in up to three styles, chosen by list size and position, and
 * reports taps to a listener. getItemViewType picks the style, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder works out the style again and fills only a holder
 * of the expected class. Every card's tap handler shares lastClickTime, so a tap on any card
 * within 800 ms of the last accepted tap is dropped.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.ui.widget.XzVoiceRoundImageView;

import java.util.List;

import util.ClickHandler;
import image.ImageLoader;
import callback.LiveVideoGoodListener;

public class LiveVideoGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Style 1, used only for the first card when there are at most two goods; it adds a full-width
     * buy button and a price group.
     */
    public static class GoodsStyleOneViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView goodsImage;

        public TextView goodsName;

        public TextView goodsPrice;

        public TextView buyButton;

        public TextView fullBuyButton;

        public Group priceGroup;

        public GoodsStyleOneViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            goodsName = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buyButton = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
            fullBuyButton = itemView.findViewById(R.id.xlx_voice_tv_goods_full_buy);
            priceGroup = itemView.findViewById(R.id.xlx_voice_group_price_statue);
        }
    }

    /**
     * Style 2, used for the first card when there are three or more goods.
     */
    public static class GoodsStyleTwoViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView goodsImage;

        public TextView goodsName;

        public TextView goodsPrice;

        public TextView buyButton;

        public GoodsStyleTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            goodsName = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
            buyButton = itemView.findViewById(R.id.xlx_voice_tv_goods_buy);
        }
    }

    /**
     * Style 3, used for every card after the first; it has no buy button.
     */
    public static class GoodsStyleThreeViewHolder extends RecyclerView.ViewHolder {

        public XzVoiceRoundImageView goodsImage;

        public TextView goodsName;

        public TextView goodsPrice;

        public GoodsStyleThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.xlx_voice_iv_goods_img);
            goodsName = itemView.findViewById(R.id.xlx_voice_tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.xlx_voice_tv_goods_price);
        }
    }

    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds, shared by all cards so the
     * debounce spans the whole list.
     */
    public long lastClickTime;

    /**
     * Captured in onCreateViewHolder and used for image loading during binding.
     */
    public Context context;

    public List<LiveVideoGood> goods;
    public LiveVideoGoodListener listener;

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Types other than 1 and 2 fall through to style 3, matching the default in
        // getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style1, parent, false);
            return new GoodsStyleOneViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style2, parent, false);
            return new GoodsStyleTwoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xlx_voice_layout_live_video_goods_item_style3, parent, false);
            return new GoodsStyleThreeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, and the instanceof checks skip filling when it
        // disagrees with the holder's class.
        int type = getItemViewType(position);
        if (type == 1) {
            if (holder instanceof GoodsStyleOneViewHolder) {
                GoodsStyleOneViewHolder viewHolder = (GoodsStyleOneViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);
                ImageLoader.getInstance().loadImage(context, liveVideoGood.getLogo(), viewHolder.goodsImage);
                viewHolder.fullBuyButton.setText(liveVideoGood.getButton());
                viewHolder.buyButton.setText(liveVideoGood.getButton());
                viewHolder.goodsName.setText(liveVideoGood.getAdName());
                // With a price, the price text (prefixed with the yuan sign) and the price group
                // show and the full-width button is hidden; without one, the full-width button
                // takes their place. All three use INVISIBLE, so the card keeps its size.
                if (liveVideoGood.isIsShowPrice()) {
                    viewHolder.goodsPrice.setVisibility(View.VISIBLE);
                    viewHolder.goodsPrice.setText("¥" + liveVideoGood.getShowPrice());
                    viewHolder.priceGroup.setVisibility(View.VISIBLE);
                    viewHolder.fullBuyButton.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.goodsPrice.setVisibility(View.INVISIBLE);
                    viewHolder.priceGroup.setVisibility(View.INVISIBLE);
                    viewHolder.fullBuyButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (type == 2) {
            if (holder instanceof GoodsStyleTwoViewHolder) {
                GoodsStyleTwoViewHolder viewHolder = (GoodsStyleTwoViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);
                ImageLoader.getInstance().loadImage(context, liveVideoGood.getLogo(), viewHolder.goodsImage);
                viewHolder.goodsName.setText(liveVideoGood.getAdName());
                viewHolder.buyButton.setText(liveVideoGood.getButton());
                if (liveVideoGood.isIsShowPrice()) {
                    viewHolder.goodsPrice.setVisibility(View.VISIBLE);
                    viewHolder.goodsPrice.setText("¥" + liveVideoGood.getShowPrice());
                } else {
                    viewHolder.goodsPrice.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder instanceof GoodsStyleThreeViewHolder) {
                GoodsStyleThreeViewHolder viewHolder = (GoodsStyleThreeViewHolder) holder;
                LiveVideoGood liveVideoGood = goods.get(position);
                ImageLoader.getInstance().loadImage(context, liveVideoGood.getLogo(), viewHolder.goodsImage);
                viewHolder.goodsName.setText(liveVideoGood.getAdName());
                if (liveVideoGood.isIsShowPrice()) {
                    viewHolder.goodsPrice.setVisibility(View.VISIBLE);
                    viewHolder.goodsPrice.setText("¥" + liveVideoGood.getShowPrice());
                } else {
                    viewHolder.goodsPrice.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Assigned for every style, including a holder that failed its instanceof check and was
        // left unfilled.
        holder.itemView.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // position is the value captured at bind time, and the good is looked up only when
                // the tap happens.
                LiveVideoGood liveVideoGood = goods.get(position);
                // Example: a tap accepted at 10,000 ms sets lastClickTime; a tap at 10,500 is
                // dropped (500 ≤ 800) and does not move it, while a tap at 10,900 passes. The
                // initial 0 lets the first tap through once the device has been up for more than
                // 800 ms.
                if (SystemClock.elapsedRealtime() - LiveVideoGoodsAdapter.this.lastClickTime > 800) {
                    LiveVideoGoodsAdapter.this.lastClickTime = SystemClock.elapsedRealtime();
                    if (listener != null) {
                        listener.onClick(liveVideoGood);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Two goods give types [1, 3], one good gives [1], and four goods give [2, 3, 3, 3].
        if (goods.size() <= 2) {
            return position == 0 ? 1 : 3;
        }
        return position == 0 ? 2 : 3;
    }

    public LiveVideoGoodsAdapter(List<LiveVideoGood> goods) {
        this.goods = goods;
    }
}
