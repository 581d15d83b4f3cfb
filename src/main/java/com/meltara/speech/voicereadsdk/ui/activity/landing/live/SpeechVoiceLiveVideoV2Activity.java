/*
 * Shows a vertically paged list of live shows whose only page, at first, is the one passed in the
 * intent. A comment bar sits below the list. A comment typed in the edit field, or picked from the
 * common-phrases popup, goes through sendComment. sendComment finds the page that is snapped on
 * screen and adds the comment to that page's item view. The emoji button switches the emoji panel
 * on and off in the keyboard's place.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.LiveLandingAdapter;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.softinput.SoftInputPanel;
import com.meltara.speech.voicereadsdk.widget.CommonWordsPopup;

import java.util.ArrayList;
import java.util.List;

import app.login.AppInfoReporter;
import app.quarofen.VoiceAdManager;
import ui.mall.anim.LiveAdvertItemView;
import util.ClickHandler;

/**
 * The live-video landing (see LandingRoute): pages of live shows, one an advert, in the style of
 * its show model; below them the comment bar, where a comment is typed (with the emoji panel in
 * the keyboard's place) or picked from the common phrases, and goes to the page on screen.
 */
public class SpeechVoiceLiveVideoV2Activity extends BaseActivity {
    public LandingPageDetails landingPageDetails;
    /**
     * The adapter is given this same list, so it holds the pages the list shows; onCreate puts
     * only the intent's page in it.
     */
    public final List<LandingPageDetails> pages = new ArrayList<>();
    public RecyclerView pageList;
    public LiveLandingAdapter adapter;
    public EditText commentEdit;
    public SoftInputPanel softInputPanel;
    public CommonWordsPopup wordsPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_live_video);
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        pages.add(landingPageDetails);
        pageList = findViewById(R.id.xlx_voice_rv_live);
        pageList.setLayoutManager(new LinearLayoutManager(this));
        // The snap helper stops scrolling on whole pages, so the first visible item is the page on
        // screen.
        new PagerSnapHelper().attachToRecyclerView(pageList);
        adapter = new LiveLandingAdapter(this, pages);
        pageList.setAdapter(adapter);
        AppInfoReporter.reportShow(landingPageDetails.getAdvertDetails());

        commentEdit = findViewById(R.id.xlx_voice_et_comment);
        // The panel gets the edit field and the spacer view, so it can stand in for the keyboard
        // under the comment bar.
        softInputPanel = new SoftInputPanel(this).attach(findViewById(R.id.xlx_voice_layout_emoji_panel));
        softInputPanel.editText = commentEdit;
        softInputPanel.spacerView = findViewById(R.id.xlx_voice_view_spacer);
        findViewById(R.id.xlx_voice_iv_emoji).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // The button toggles the panel: a tap hides the panel when it is showing and shows
                // it otherwise.
                if (softInputPanel.panelContainer.isShown()) {
                    softInputPanel.hidePanel(true);
                } else {
                    softInputPanel.showPanel();
                }
            }
        });
        findViewById(R.id.xlx_voice_tv_words).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                // A new popup is made on each tap, and the phrase the user picks is sent at once
                // as a comment.
                wordsPopup = new CommonWordsPopup(SpeechVoiceLiveVideoV2Activity.this);
                wordsPopup.onSelectListener = SpeechVoiceLiveVideoV2Activity.this::sendComment;
                wordsPopup.showAtLocation(pageList, Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.xlx_voice_tv_send).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                sendComment(commentEdit.getText().toString());
                // The field is cleared after every tap, even when sendComment drops a blank
                // comment.
                commentEdit.setText("");
            }
        });
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
    }

    /** Shows the comment under the user's nickname on the page on screen. */
    public void sendComment(String comment) {
        // With snapping, the first visible position is the page on screen. On an empty list it has
        // no position, and the holder lookup then returns null.
        int position = ((LinearLayoutManager) pageList.getLayoutManager()).findFirstVisibleItemPosition();
        RecyclerView.ViewHolder holder = pageList.findViewHolderForAdapterPosition(position);
        // Comments that are empty or only whitespace are dropped. So is any comment when no holder
        // is laid out at that position.
        if (TextUtils.isEmpty(comment.trim()) || holder == null) {
            return;
        }
        ((LiveAdvertItemView) holder.itemView).addComment(VoiceAdManager.SingletonHolder.INSTANCE.getSlot().getNickname(), comment);
    }
}
