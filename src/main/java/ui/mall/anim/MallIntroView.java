/*
 * Builds the full-screen mall introduction view for its hosting activity. It inflates the mall
 * layout into itself, looks up its child views and wires the buy and close buttons. It shares the
 * activity's video player and exposes its children as public fields, which the listener classes in
 * this package drive during animations. landingDetails must be assigned before any buy click,
 * since the click handler reads the advert and goods data from it. resetViews puts the children
 * back in their starting visibility.
 */
package ui.mall.anim;

import util.AppLauncher;
import util.ClickHandler;
import reveal.ViewAnimations;
import app.login.AppInfoReporter;
import api.EventReporter;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.req.BaseAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.AdvertGoodsInfo;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.activity.landing.mall.SpeechVoiceTiktokMallIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceNotesLayout;

public class MallIntroView extends FrameLayout {

    public LandingPageDetails landingDetails;

    public IVideoPlayer player;

    public TextureView videoView;
    public ValueAnimator fadeAnimator;

    public  XlxVoiceNotesLayout notesLayout;

    public ImageView posterView;

    public TextView goodsName;
    public TextView goodsDesc;
    public TextView goodsPromotion;

    public View promotionLayout;

    public View introduceLayout;


    public TextView goodsName2;
    public ImageView goodsLogo;
    public TextView goodsIntroduce;
    public Group featureGroup;
    public View googleIntroduceBg;

    public View trolleyLayout;
    public TextView trolleyTip;
    public TextView trolleySubTip;
    public View buyLayout;
    public TextView buyText;

    public View adIconAnim;

    // resetViews 会把它重置为 0
    public int playState = 0;

    public SpeechVoiceTiktokMallIntroduceActivity activity;

    /**
     * The attrs argument is not used: this constructor passes null on to the three-argument
     * constructor, so XML attributes are not applied.
     */
    public MallIntroView(SpeechVoiceTiktokMallIntroduceActivity context, AttributeSet attrs) {
        this(context, null, 0);
    }

    /**
     * Takes the hosting activity as the context so that it can get the shared video player and
     * launch the buy flow from it.
     */
    public MallIntroView(SpeechVoiceTiktokMallIntroduceActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = context;
        player = context.getVideoPlayer();
        // The layout is inflated with attachToRoot true, so its views become children of this
        // FrameLayout and bindViews can find them.
        LayoutInflater.from(context).inflate(R.layout.xlx_voice_activity_video_mall, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bindViews();
    }


    /**
     * Must run after inflation. The views that get listeners here are used without null checks, so
     * their ids must exist in the inflated layout.
     */
    public final void bindViews() {
        posterView = findViewById(R.id.xlx_voice_iv_poster);
        notesLayout = findViewById(R.id.xlx_voice_notes);
        videoView = findViewById(R.id.xlx_voice_player_view);
        ratioFrame = findViewById(R.id.xlx_voice_ratio_frame);
        goodsDesc = findViewById(R.id.xlx_voice_tv_goods_desc);
        goodsLogo = findViewById(R.id.xlx_voice_iv_goods_logo);
        goodsName = findViewById(R.id.xlx_voice_tv_goods_name);
        goodsName2 = findViewById(R.id.xlx_voice_tv_goods_name2);
        goodsPromotion = findViewById(R.id.xlx_voice_tv_goods_promotion);
        promotionLayout = findViewById(R.id.xlx_voice_layout_promotion);
        introduceLayout = findViewById(R.id.xlx_voice_layout_introduce);
        goodsIntroduce = findViewById(R.id.xlx_voice_tv_goods_introduce);
        featureGroup = findViewById(R.id.xlx_voice_gp_feature);
        googleIntroduceBg = findViewById(R.id.xlx_voice_iv_google_introduce_bg);
        trolleyLayout = findViewById(R.id.xlx_voice_layout_trolley);
        trolleyTip = findViewById(R.id.xlx_voice_tv_trolley_tip);
        trolleySubTip = findViewById(R.id.xlx_voice_tv_trolley_sub_tip);
        buyLayout = findViewById(R.id.xlx_voice_layout_buy);
        buyText = findViewById(R.id.xlx_voice_tv_buy);
        adIconAnim = findViewById(R.id.xlx_voice_iv_ad_icon_anim);
        trolleyLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                onBuyClicked(MallIntroView.this);
            }
        });
        buyLayout.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                onBuyClicked(MallIntroView.this);
            }
        });


        // Views of the third introduction panel; ScaleListener scales introduceLayout3 while it
        // animates.
        introduceLayout3 = findViewById(R.id.xlx_voice_layout_introduce3);
        goodsLogo3 = findViewById(R.id.xlx_voice_iv_goods_logo3);
        goodsName3 = findViewById(R.id.xlx_voice_tv_goods_name3);
        goodsIntroduce3 = findViewById(R.id.xlx_voice_tv_goods_introduce3);
        buyText3 = findViewById(R.id.xlx_voice_tv_buy3);
        View close3 = findViewById(R.id.xlx_voice_iv_close3);
        // Closing the third panel hides it and shows the goods name and description again,
        // reversing what HideTextListener does.
        close3.setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                introduceLayout3.setVisibility(View.GONE);
                goodsName.setVisibility(View.VISIBLE);
                goodsDesc.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Static and given the view explicitly, so that each click handler can pass it in. Needs
     * landingDetails with advert details and goods info. It reports the app info and a
     * shopping_click event, then launches the buy target using the log id, URL type, URL, package
     * names and uninstall tips.
     */
    public static void onBuyClicked(MallIntroView mallIntroView) {
        AdvertDistributeDetails advertDetails = mallIntroView.landingDetails.getAdvertDetails();
        final AdvertGoodsInfo goodsInfo = mallIntroView.landingDetails.getAdvertTypeConfig().getGoodsInfo();
        AppInfoReporter.report(BaseAppInfo.createFromAdvertDetails(advertDetails));
        EventReporter.report("shopping_click");
        // 购买
        AppLauncher.launch(mallIntroView.activity, advertDetails.getLogId(), goodsInfo.getBuyUrlType(), goodsInfo.getBuyUrl(), goodsInfo.getPackageNames(), goodsInfo.getUnInstallTips());
    }

    /**
     * Views that are set invisible and then visible below end up VISIBLE. The poster shows, and
     * only the promotion, introduce and third introduction panels end up invisible.
     */
    public void resetViews(){
        posterView.setVisibility(View.VISIBLE);
        adIconAnim.setVisibility(View.INVISIBLE);

        notesLayout.setVisibility(View.INVISIBLE);
        googleIntroduceBg.setVisibility(View.INVISIBLE);
        promotionLayout.setVisibility(View.INVISIBLE);
        introduceLayout.setVisibility(View.INVISIBLE);
        trolleyLayout.setVisibility(View.INVISIBLE);
        goodsName.setVisibility(View.INVISIBLE);
        goodsDesc.setVisibility(View.INVISIBLE);




        introduceLayout3.setVisibility(View.INVISIBLE);
        adIconAnim.setVisibility(View.VISIBLE);
        notesLayout.setVisibility(View.VISIBLE);
        googleIntroduceBg.setVisibility(View.VISIBLE);
        trolleyLayout.setVisibility(View.VISIBLE);
        goodsName.setVisibility(View.VISIBLE);
        goodsDesc.setVisibility(View.VISIBLE);

        playState = 0;
    }



    public AspectRatioFrameLayout ratioFrame;

    /**
     * Returns the TextureView's current frame as a bitmap; TextureView returns null before its
     * surface is available.
     */
    public Bitmap getVideoBitmap() {
        return videoView.getBitmap();
    }

    /**
     * On each attach, this posts start so that the notes layout starts after the current message,
     * starts the ad icon spin with 5000 ms, and cancels and drops any leftover fade animator.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        notesLayout.post(notesLayout::start);
        ViewAnimations.startSpin(adIconAnim,5000L);
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    public TextView goodsName3;
    public TextView goodsIntroduce3;
    public TextView buyText3;
    public View introduceLayout3;
    public ImageView goodsLogo3;
}
