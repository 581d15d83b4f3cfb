/*
 * Robolectric tests open the mall introduction landing screen on advert "1012" through the
 * live-video test's helper, then check four things: its panel sequence, the guide overlay and the
 * buy hand-off, the video drawn on a texture, and a page indicator bound to a poster list. The
 * static activity field is shared with step(), so a test must assign it before stepping. Panels
 * are advanced by hand and not by the screen's timer, so each assertion sees exactly one step's
 * result.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.TiktokPosterAdapter;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2ActivityTest;
import com.meltara.speech.voicereadsdk.ui.widget.indicator.PageIndicatorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import adserver.TestServer;
import api.EventReporter;
import ui.mall.anim.MallIntroView;
import util.Await;

@RunWith(RobolectricTestRunner.class)
public class SpeechVoiceTiktokMallIntroduceActivityTest {

    /**
     * Static so that step() can reach the screen under test; step() dereferences it, so it must be
     * set by the running test first.
     */
    private static SpeechVoiceTiktokMallIntroduceActivity activity;

    /** One step of the introduction, run here (the screen's animations move the clock on their own). */
    private static void step() {
        // The scheduled nextStep callback is removed before nextStep() is called directly, so the
        // screen's own timer cannot fire an extra step during the idle below and each call
        // advances exactly one panel.
        helper.MainHandler.handler.removeCallbacks(activity.nextStep);
        activity.nextStep();
        // One second of main-looper time lets the step's animations reach their end values, such
        // as translationX 0 or scale 1, which the assertions then read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void settle() {
        // Runs after every test so background work from one test finishes before the next reuses
        // the shared server and singletons.
        Await.settle();
    }

    @Test
    public void panelsInOrderTheGuideAndBuying() {
        activity = SpeechVoiceLiveVideoV2ActivityTest.open(
                SpeechVoiceTiktokMallIntroduceActivity.class, SpeechVoiceLiveVideoV2ActivityTest.landing("1012"));
        MallIntroView view = activity.mallIntroView;
        // Cancelling the timer before resetViews() leaves the view in its starting state (poster
        // visible, promotion hidden) for as long as the test needs.
        helper.MainHandler.handler.removeCallbacks(activity.nextStep);
        view.resetViews();
        assertEquals("Good Cup", view.goodsName.getText().toString());
        assertEquals("一杯暖一天", view.goodsDesc.getText().toString());
        assertEquals("限时立减10元", view.goodsPromotion.getText().toString());
        assertEquals("双层真空保温", view.goodsIntroduce3.getText().toString());
        assertEquals("立即购买", view.buyText.getText().toString());
        assertEquals("加入购物车", view.trolleyTip.getText().toString());
        assertEquals(View.VISIBLE, view.posterView.getVisibility());
        assertEquals(View.INVISIBLE, view.promotionLayout.getVisibility());

        // First step: the poster gives way to the promotion panel, which has slid fully in, while
        // the introduce panel still waits hidden.
        step();
        assertEquals(View.INVISIBLE, view.posterView.getVisibility());
        assertEquals(View.VISIBLE, view.promotionLayout.getVisibility());
        assertEquals(0f, view.promotionLayout.getTranslationX(), 0f);
        assertEquals(View.INVISIBLE, view.introduceLayout.getVisibility());
        // Second step: the introduce panel appears at the same vertical offset as the promotion
        // panel.
        step();
        assertEquals(View.VISIBLE, view.introduceLayout.getVisibility());
        assertEquals(view.introduceLayout.getTranslationY(), view.promotionLayout.getTranslationY(), 0f);
        // Third step: the third introduce panel shows at full scale and hides the goods name, and
        // its close button restores name and description.
        step();
        assertEquals(View.VISIBLE, view.introduceLayout3.getVisibility());
        assertEquals(1f, view.introduceLayout3.getScaleX(), 0f);
        assertEquals(View.GONE, view.goodsName.getVisibility());
        view.findViewById(R.id.xlx_voice_iv_close3).performClick();
        assertEquals(View.GONE, view.introduceLayout3.getVisibility());
        assertEquals(View.VISIBLE, view.goodsName.getVisibility());
        assertEquals(View.VISIBLE, view.goodsDesc.getVisibility());

        // Fourth step attaches the guide; clicking its first child reports both events but starts
        // no activity, and clicking the guide itself detaches it with no overlays left.
        step();
        assertNotNull(activity.guide.getParent());
        activity.guide.getChildAt(0).performClick();
        assertTrue(EventReporter.Holder.INSTANCE.reportedEvents.containsAll(List.of("advert_app_info", "shopping_click")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.guide.performClick();
        assertNull(activity.guide.getParent());
        assertEquals(0, activity.guide.overlays.size());

        // With a shop package installed, the trolley click opens the goods deep link; the buy
        // request count taken first lets the wait match only the request this click sends.
        android.content.pm.PackageInfo shop = new android.content.pm.PackageInfo();
        shop.packageName = "com.example.shop";
        shadowOf(activity.getPackageManager()).installPackage(shop);
        int bought = TestServer.get().requests("sdk/advert/goods/buy").size();
        view.trolleyLayout.performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals("shop://goods/2001", buy.getDataString());
        Await.until(() -> TestServer.get().requests("sdk/advert/goods/buy").size() > bought);
    }

    @Test
    public void theVideoDrawsOnItsTextureViewOnceItsSurfaceIsAvailable() {
        activity = SpeechVoiceLiveVideoV2ActivityTest.open(
                SpeechVoiceTiktokMallIntroduceActivity.class, SpeechVoiceLiveVideoV2ActivityTest.landing("1012"));
        TextureView video = activity.mallIntroView.videoView;
        // the system makes the view's surface; Robolectric draws no TextureView, so it is handed here
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 360, 640);
        // The player's private surface is read by reflection; a valid Surface shows the player
        // built one from the texture handed to the listener.
        Surface surface = ReflectionHelpers.getField(activity.videoPlayer, "surface");
        assertTrue(surface.isValid());
    }

    @Test
    public void indicatorFollowsThePages() {
        // A plain Activity hosts the list, so the indicator is tested apart from the landing
        // screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pages = new RecyclerView(activity);
        pages.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        TiktokPosterAdapter adapter = new TiktokPosterAdapter();
        pages.setAdapter(adapter);
        PageIndicatorView indicator = new PageIndicatorView(activity, null);
        // Attaching before any data is set checks that the indicator follows adapter changes:
        // count goes from 0 to 3 when three items arrive.
        indicator.attach(pages);
        assertEquals(0, indicator.count);
        adapter.setData(new java.util.ArrayList<>(List.of("a", "b", "c")));
        assertEquals(3, indicator.count);
        // Measure and layout are run by hand at 300×300 before and after scrollToPosition, because
        // the scroll only takes effect on the next layout pass; the indicator then selects the
        // last page, 2.
        activity.setContentView(pages);
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 300, 300);
        pages.scrollToPosition(2);
        pages.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 300, 300);
        assertEquals(2, indicator.selectedPosition);
        // After a second of idle the dot config is read: with dotSize 10 it would be 30 wide, 10
        // high, radius 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(indicator.dotSize * 3, indicator.config.width);
        assertEquals(indicator.dotSize, indicator.config.height);
        assertEquals(indicator.dotSize / 2, indicator.config.radius);
    }
}
