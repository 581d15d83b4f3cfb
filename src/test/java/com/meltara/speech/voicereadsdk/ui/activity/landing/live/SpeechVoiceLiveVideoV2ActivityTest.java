/*
 * Robolectric tests for the live-video landing screen. landing() builds the landing for an advert
 * id from the server's adverts resource: it stamps a unique log id on that advert, registers it
 * with the server, fetches the landing details through LoginClient, and pins the stamped advert
 * onto them. open() first checks that LandingRoute picks the expected screen, then builds it. The
 * tests read the first page's LiveAdvertItemView, and check its comment rows and spans, the goods
 * list and buy flow, sent comments scrolling into view, the phrase popup, and the emoji panel with
 * its stored keyboard height.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.LiveMallAdapter;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.enter.LandingRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import adserver.TestServer;
import api.EventReporter;
import api.LoginClient;
import app.quarofen.VoiceAdManager;
import callback.UserNameClickSpan;
import http.HttpCallback;
import ui.mall.anim.LiveAdvertItemView;
import ui.mall.anim.LiveAdvertStyleTwoView;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceLiveVideoV2ActivityTest {

    /** The landing of the stand-in's advert adId, handed out under a log id of its own. */
    public static LandingPageDetails landing(String adId) {
        AdServer server = TestServer.get();
        // The manager is initialised first, so the request below is made with the app configured.
        VoiceAdManager.SingletonHolder.INSTANCE.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", false));
        JsonArray adverts = JsonParser.parseReader(new InputStreamReader(AdServer.class.getResourceAsStream("adverts.json"),
                StandardCharsets.UTF_8)).getAsJsonArray();
        int index = 0;
        // A linear search through adverts.json by adId; an unknown id runs past the end, where
        // JsonArray.get throws IndexOutOfBoundsException.
        while (!adverts.get(index).getAsJsonObject().getAsJsonObject("advert").get("adId").getAsString().equals(adId)) {
            index++;
        }
        JsonObject advert = adverts.get(index).getAsJsonObject().getAsJsonObject("advert");
        // The nanoTime suffix makes every call's log id unique, so repeated landings of one advert
        // never share server state.
        String logId = "log-" + adId + "-" + System.nanoTime();
        advert.addProperty("logId", logId);
        // Tells the server which advert of the resource the new log id stands for, before the
        // landing request asks for it.
        server.logs.put(logId, index);
        // A list so the anonymous callback can hand its result back; the wait below ends once it
        // holds one item.
        List<LandingPageDetails> details = new ArrayList<>();
        LoginClient.Holder.INSTANCE.getLandingPageDetails(logId, "tag").enqueue(new HttpCallback<LandingPageDetails>() {
            @Override
            public void onSuccess(LandingPageDetails d) {
                details.add(d);
            }
        });
        Await.until(() -> !details.isEmpty());
        // Replaces the served advert details with the stamped advert object, so the details carry
        // this call's logId.
        details.get(0).setAdvertDetails(LoginClient.GSON.fromJson(advert, AdvertDistributeDetails.class));
        return details.get(0);
    }

    public static <T extends android.app.Activity> T open(Class<T> screen, LandingPageDetails details) {
        // Fails fast if the details would route elsewhere, so each test checks the route too.
        assertEquals(screen.getName(), LandingRoute.landingClassName(details));
        return Robolectric.buildActivity(screen, new Intent().putExtra("extra_landing_page_details", details)).setup().get();
    }

    private static CharSequence row(BaseRecyclerAdapter adapter, RecyclerView parent, int position) {
        // Creates and binds a holder by hand with view type 0, so a row's text can be read without
        // laying out the list; the parent is used only to inflate the row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.xlx_voice_tv_comment)).getText();
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void pageOfTheShowModelWithCommentsGoodsAndTheBuyFlow() {
        SpeechVoiceLiveVideoV2Activity activity = open(SpeechVoiceLiveVideoV2Activity.class, landing("1011"));
        LiveAdvertItemView page = (LiveAdvertItemView) activity.pageList.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(page instanceof LiveAdvertStyleTwoView);
        // The page registers itself as a listener of its AdManager, so its download button follows
        // the state.
        assertTrue(page.adManager.listeners.contains(page));
        assertEquals("立即下载", page.downloadButton.getText().toString());
        // Comments and goods arrive asynchronously; both lists must hold two items before rows are
        // read.
        Await.until(() -> page.commentAdapter.data.size() == 2 && page.goods.size() == 2);

        Spanned plain = (Spanned) row(page.commentAdapter, page.goodsList, 0);
        assertEquals("小王：来了", plain.toString());
        // In the plain row the first three characters, the name and its colon, carry a
        // ForegroundColorSpan.
        assertEquals(1, plain.getSpans(0, 3, ForegroundColorSpan.class).length);
        Spanned named = (Spanned) row(page.commentAdapter, page.goodsList, 1);
        assertEquals(" Amy   好看", named.toString());
        // In the named row the click span covers " Amy", from 0 to 4: one leading space plus three
        // letters.
        assertEquals(4, named.getSpanEnd(named.getSpans(0, 1, UserNameClickSpan.class)[0]));

        // the mall list's row shows the good's two tags in their order
        LiveMallAdapter mall = (LiveMallAdapter) page.mallList.getAdapter();
        LiveMallAdapter.LiveMallViewHolder cup = (LiveMallAdapter.LiveMallViewHolder) mall.onCreateViewHolder(page.mallList, 0);
        mall.onBindViewHolder(cup, 0);
        assertEquals("包邮 热卖", cup.tagOne.getText() + " " + cup.tagTwo.getText());

        // Laid out by hand at 1000 × 1000, so the holder at position 0 exists; its view type is 1.
        page.goodsList.measure(0, 0);
        page.goodsList.layout(0, 0, 1000, 1000);
        assertEquals(1, page.goodsList.getAdapter().getItemViewType(0));
        View first = page.goodsList.findViewHolderForAdapterPosition(0).itemView;
        // A second of idling precedes each tap that is expected to act.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        first.performClick();
        // Without a shopping app installed, the tap only shows a toast, posted asynchronously.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请先安装购物App", ShadowToast.getTextOfLatestToast());

        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.example.shop";
        shadowOf(activity.getPackageManager()).installPackage(shop);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Counted before the tap, so the wait looks for the buy request this tap sends.
        int bought = TestServer.get().requests("sdk/advert/goods/buy").size();
        first.performClick();
        Await.until(() -> TestServer.get().requests("sdk/advert/goods/buy").size() > bought);
        // The buy intent targets the installed shop package and carries the good's deep link.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals("shop://goods/2001", buy.getDataString());
        assertEquals("com.example.shop", buy.getPackage());
        // A third tap without idling first starts nothing.
        first.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        page.addComment("Nick", "hi");
        // addComment appends to the adapter: two loaded comments plus this one give 3.
        assertEquals(3, page.commentAdapter.getItemCount());
    }

    @Test
    public void aSentCommentIsScrolledIntoViewOnceTheListIsFull() {
        SpeechVoiceLiveVideoV2Activity activity = open(SpeechVoiceLiveVideoV2Activity.class, landing("1011"));
        LiveAdvertItemView page = (LiveAdvertItemView) activity.pageList.findViewHolderForAdapterPosition(0).itemView;
        Await.until(() -> page.commentAdapter.data.size() == 2);
        RecyclerView comments = page.findViewById(R.id.xlx_voice_rv_comment);
        // Thirty sends, each followed by a second of idling, add 30 comments to the 2 loaded.
        for (int i = 1; i <= 30; i++) {
            activity.commentEdit.setText("comment " + i);
            activity.findViewById(R.id.xlx_voice_tv_send).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        LinearLayoutManager layout = (LinearLayoutManager) comments.getLayoutManager();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // 2 loaded + 30 sent = 32 items, so 31 is the last index; it is fully visible, and a first
        // visible position above 0 shows the list scrolled.
        assertEquals(31, layout.findLastCompletelyVisibleItemPosition());
    }

    @Test
    public void phrasesAndTheEmojiPanel() {
        SpeechVoiceLiveVideoV2Activity activity = open(SpeechVoiceLiveVideoV2Activity.class, landing("1011"));
        LiveAdvertItemView page = (LiveAdvertItemView) activity.pageList.findViewHolderForAdapterPosition(0).itemView;
        Await.until(() -> page.commentAdapter.data.size() == 2);
        activity.findViewById(R.id.xlx_voice_tv_words).performClick();
        BaseRecyclerAdapter words = activity.wordsPopup.wordAdapter;
        assertEquals(4, words.getItemCount());
        // Picking the phrase at position 2 sends it, closes the popup and reports both events; the
        // sent phrase becomes comment index 2, after the two loaded.
        words.itemClickListener.onItemChildClick(words, null, 2);
        assertTrue(!activity.wordsPopup.isShowing());
        assertTrue(EventReporter.Holder.INSTANCE.reportedEvents.containsAll(List.of("phrases_page_view", "phrases_send_click")));
        assertEquals("主播真棒！", ((com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo.ImListDTO) page.commentAdapter.data.get(2)).getMsg());

        View panel = activity.findViewById(R.id.xlx_voice_layout_emoji_panel);
        activity.commentEdit.setText("ab");
        // The cursor sits between the two letters, so the emoji is inserted there.
        activity.commentEdit.setSelection(1);
        activity.findViewById(R.id.xlx_voice_iv_emoji).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With no keyboard height stored, the panel takes one third of the screen height, for
        // example 640 for a 1920 px screen.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels / 3, panel.getLayoutParams().height);
        BaseRecyclerAdapter emojis = activity.softInputPanel.emojiAdapter;
        emojis.itemClickListener.onItemChildClick(emojis, null, 0);
        // The emoji is a surrogate pair, two chars, so after it is inserted at index 1 the cursor
        // moves to 1 + 2 = 3.
        assertEquals("a\ud83d\ude00b", activity.commentEdit.getText().toString());
        assertEquals(3, activity.commentEdit.getSelectionStart());
        View delete = panel.findViewById(R.id.xlx_voice_iv_delete);
        long now = SystemClock.uptimeMillis();
        // The delete key acts on ACTION_DOWN, with no click, and removes both chars of the emoji
        // before the cursor.
        delete.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("ab", activity.commentEdit.getText().toString());

        // A keyboard height of 500 is stored in the panel's preferences; the panel uses it the
        // next time it opens.
        activity.softInputPanel.preferences.edit().putInt("soft_input_height", 500).apply();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The emoji icon toggles, so this tap closes the open panel and the next one reopens it at
        // the stored 500.
        activity.findViewById(R.id.xlx_voice_iv_emoji).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.xlx_voice_iv_emoji).performClick();
        assertEquals(500, panel.getLayoutParams().height);
    }
}
