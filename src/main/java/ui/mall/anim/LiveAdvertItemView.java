/*
 * Builds one live-landing page from a layout its subclass chooses. It wires the comment list, the
 * goods and mall lists (both backed by one goods list) and the download button. Attaching
 * registers the page with its AdManager and, the first time it is bound to a new log id, fetches
 * that advert's comments and goods; detaching unregisters it. Buying a good asks the server for
 * its target and hands that to AppLauncher, while AdManager callbacks keep the button text in
 * step.
 */
package ui.mall.anim;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.LiveCommentAdapter;
import com.meltara.speech.voicereadsdk.adapter.LiveMallAdapter;
import com.meltara.speech.voicereadsdk.adapter.LiveVideoGoodsAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoGood;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.AdManager;
import api.LoginClient;
import callback.LiveVideoGoodListener;
import http.HttpCallback;
import util.AppLauncher;
import util.ClickHandler;
import util.DownloadClickHandler;

/**
 * One page of the live-video landing, for one advert (LiveLandingAdapter sets its details and
 * download manager): the advert's comments, its goods (a tap buys them), the mall list, and a
 * download button that follows the download manager. The styles differ in their layout.
 */
public abstract class LiveAdvertItemView extends FrameLayout implements AdManager.StateListener, LiveVideoGoodListener {
    public final SpeechVoiceLiveVideoV2Activity activity;
    public final Context context;
    /**
     * These three are set after construction: attaching skips loading while advertDetails is null
     * and skips registering while adManager is null.
     */
    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public AdManager adManager;

    public final LiveCommentAdapter commentAdapter;
    public final RecyclerView goodsList;
    public final RecyclerView mallList;
    public final TextView downloadButton;
    /**
     * One list backs both goods adapters, so a single reload fills both views.
     */
    public final List<LiveVideoGood> goods = new ArrayList<>();
    /** The log id whose comments and goods are loaded; a page bound to another advert loads again. */
    public String loadedLogId;

    public LiveAdvertItemView(SpeechVoiceLiveVideoV2Activity activity, int layoutId) {
        super(activity);
        this.activity = activity;
        this.context = activity;
        // RecyclerView item params at full width and height, so each page fills the list it is
        // placed in.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // the lookups below find them.
        LayoutInflater.from(activity).inflate(layoutId, this, true);
        RecyclerView comments = findViewById(R.id.xlx_voice_rv_comment);
        comments.setLayoutManager(new LinearLayoutManager(activity));
        commentAdapter = new LiveCommentAdapter(activity);
        comments.setAdapter(commentAdapter);
        // list returns null when this style's layout lacks the id; the goods callback skips such
        // lists.
        goodsList = list(R.id.xlx_voice_rv_goods, new LiveVideoGoodsAdapter(goods));
        mallList = list(R.id.xlx_voice_rv_mall, new LiveMallAdapter(goods));
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        // ClickHandler drops taps within 500 ms of the last accepted one, so a quick double tap
        // starts the download once.
        downloadButton.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                DownloadClickHandler.handleClick(LiveAdvertItemView.this.activity, adManager, landingPageDetails, "advert_landing_page_click");
            }
        });
        // Only some styles' layouts have a mall button; when one is present it toggles the mall
        // list between shown and gone.
        View mallButton = findViewById(R.id.xlx_voice_iv_mall);
        if (mallButton != null) {
            mallButton.setOnClickListener(new ClickHandler() {
                @Override
                public void onViewClick(View v) {
                    mallList.setVisibility(mallList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /** A goods list of this style's layout, if it has one, with this page as its listener. */
    private RecyclerView list(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        if (list != null) {
            list.setLayoutManager(new LinearLayoutManager(activity));
            // The two adapters are told apart by type: anything that is not a LiveMallAdapter is
            // cast to LiveVideoGoodsAdapter.
            if (adapter instanceof LiveMallAdapter) {
                ((LiveMallAdapter) adapter).listener = this;
            } else {
                ((LiveVideoGoodsAdapter) adapter).listener = this;
            }
            list.setAdapter(adapter);
        }
        return list;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The contains check stops a page that is attached again from registering twice with the
        // same manager.
        if (adManager != null && !adManager.listeners.contains(this)) {
            adManager.addListener(this);
        }
        // A page bound again to the advert it already loaded returns here, so scrolling back does
        // not fetch again. loadedLogId is set before the requests, so a second attach while they
        // run does not repeat them.
        if (advertDetails == null || advertDetails.getLogId().equals(loadedLogId)) {
            return;
        }
        loadedLogId = advertDetails.getLogId();
        ((TextView) findViewById(R.id.xlx_voice_tv_ad_name)).setText(advertDetails.getAdName());
        LoginClient client = LoginClient.Holder.INSTANCE;
        client.api.liveVideoData(client.liveParams(loadedLogId)).enqueue(new HttpCallback<LiveVideoDataInfo>() {
            @Override
            public void onSuccess(LiveVideoDataInfo data) {
                // The comments are replaced by a copy of the server's list.
                commentAdapter.setData(new ArrayList<>(data.getImList()));
            }
        });
        client.api.liveVideoGoods(client.liveParams(loadedLogId)).enqueue(new HttpCallback<List<LiveVideoGood>>() {
            @Override
            public void onSuccess(List<LiveVideoGood> data) {
                // The goods are replaced in place, because both adapters hold this same list; each
                // list present is then redrawn in full.
                goods.clear();
                goods.addAll(data);
                for (RecyclerView list : new RecyclerView[]{goodsList, mallList}) {
                    if (list != null) {
                        list.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops state callbacks, so a page off screen no longer changes its button;
        // attaching again registers it anew.
        if (adManager != null) {
            adManager.removeListener(this);
        }
    }

    /** A comment the user sent, shown as a plain message at the end of the list, scrolled to. */
    public void addComment(String nickname, String msg) {
        // Appended straight to the adapter's data, so only the new last row is inserted: with 3
        // comments already there, the new one goes to position 3 and the list scrolls there.
        commentAdapter.data.add(new LiveVideoDataInfo.ImListDTO(1, nickname, msg));
        commentAdapter.notifyItemInserted(commentAdapter.data.size() - 1);
        ((RecyclerView) findViewById(R.id.xlx_voice_rv_comment)).scrollToPosition(commentAdapter.data.size() - 1);
    }

    /** Buying goods: the server says where it leads, and the app or browser opens there. */
    @Override
    public void onClick(LiveVideoGood good) {
        LoginClient client = LoginClient.Holder.INSTANCE;
        Map<String, Object> params = new HashMap<>();
        // The request names the advert's log id and the good's ad name. The answer gives the buy
        // URL, its type, the shop packages and the tip used when no shop app is installed.
        params.put("logId", advertDetails.getLogId());
        params.put("adName", good.getAdName());
        client.api.liveGoodsBuy(client.buildParams(params)).enqueue(new HttpCallback<AdvertGoodsInfo>() {
            @Override
            public void onSuccess(AdvertGoodsInfo info) {
                AppLauncher.launch(activity, advertDetails.getLogId(), info.getBuyUrlType(), info.getBuyUrl(), info.getPackageNames(), info.getUnInstallTips());
            }
        });
    }

    @Override
    public void setState(int state) {
        // Installed shows open, downloaded shows install, and every other state shows download.
        downloadButton.setText(state == AdManager.STATE_INSTALLED ? R.string.xlx_voice_live_open
                : state == AdManager.STATE_DOWNLOADED ? R.string.xlx_voice_live_install : R.string.xlx_voice_live_download);
    }

    @Override
    public void onText(String text) {
        // Text sent by the manager replaces the state label until the next setState.
        downloadButton.setText(text);
    }

    @Override
    public void onStop() {
        // On stop the label goes back to the one for the manager's current state, replacing any
        // text that onText set.
        setState(adManager.state);
    }

    @Override
    public void hide() {
        // Nothing in this class makes the button visible again after this.
        downloadButton.setVisibility(View.GONE);
    }
}
