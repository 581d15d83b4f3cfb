/*
 * Pages through landing-page ad entries, giving each a live advert view in one of three styles.
 * getItemViewType reads a style number from each entry's advert type config, and
 * onCreateViewHolder turns that number into a style-specific LiveAdvertItemView built on the
 * activity. onBindViewHolder copies the entry and its advert details onto the view, then registers
 * the view as a listener on the AdManager obtained for that ad's id, log id and package name.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import java.util.List;

import ad.AdManager;
import ui.mall.anim.LiveAdvertItemView;
import ui.mall.anim.LiveAdvertStyleOneView;
import ui.mall.anim.LiveAdvertStyleThreeView;
import ui.mall.anim.LiveAdvertStyleTwoView;

public class LiveLandingAdapter extends RecyclerView.Adapter {

    public SpeechVoiceLiveVideoV2Activity activity;

    public List<LandingPageDetails> items;

    public LiveLandingAdapter(SpeechVoiceLiveVideoV2Activity activity, List<LandingPageDetails> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * The advert view is itself the item view, so no layout is inflated.
     */
    public static class AdvertPageViewHolder extends RecyclerView.ViewHolder {
        public final LiveAdvertItemView pageView;

        public AdvertPageViewHolder(@NonNull View itemView) {
            super(itemView);
            pageView = (LiveAdvertItemView) itemView;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A positive show-model value passes through unchanged; a missing config, a zero or
        // negative value, or any exception falls back to 1. Example: model 0 gives 1, and model 5
        // gives 5.
        try {
            if (items.get(position).getAdvertTypeConfig() != null
                    && items.get(position).getAdvertTypeConfig().getLivePageShowModel() > 0) {
                return items.get(position).getAdvertTypeConfig().getLivePageShowModel();
            } else {
                return 1;
            }
        } catch (Throwable e) {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LiveAdvertItemView advertItemView;
        if (viewType == 2) {
            advertItemView = new LiveAdvertStyleTwoView(activity);
        } else if (viewType == 3) {
            advertItemView = new LiveAdvertStyleThreeView(activity);
        } else {
            // Every type other than 2 and 3 uses the style-one view, both 1 and unrecognised
            // values such as 5.
            advertItemView = new LiveAdvertStyleOneView(activity);
        }
        return new AdvertPageViewHolder(advertItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdvertPageViewHolder viewHolder = (AdvertPageViewHolder) holder;
        LiveAdvertItemView pageView = viewHolder.pageView;
        pageView.landingPageDetails = items.get(position);
        // advertDetails is read from the entry assigned on the line above, so these assignments
        // must stay in this order.
        pageView.advertDetails = pageView.landingPageDetails.getAdvertDetails();
        pageView.adManager = AdManager.get(pageView.context, pageView.advertDetails.getAdId(),
                pageView.advertDetails.getLogId(), pageView.advertDetails.getPackageName());
        // addListener runs on every bind, including when a recycled view is bound to another ad.
        pageView.adManager.addListener(pageView);
    }
}
