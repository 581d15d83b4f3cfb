/*
 * Switches the area under an EditText between the soft keyboard and an emoji grid placed in a
 * caller-supplied container. The constructor watches keyboard height, saves each positive height
 * to preferences and hides the panel when the keyboard appears. attach fills the container and
 * must run before the panel is shown or the keyboard first rises, because later code reads
 * panelContainer. editText is a public field that has to be assigned before use. showPanel sizes
 * the container to the live keyboard height, or to a saved or default height, then hides the
 * keyboard. hidePanel reverses this and can hand focus back to the keyboard.
 */
package com.meltara.speech.voicereadsdk.softinput;

import util.ResumeCompleter;
import util.ShowPanelTask;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.graphics.PaintCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * SoftInputPanel.attach(parent)
 * 切換表情和軟鍵盤
 */
public class SoftInputPanel {

    /**
     * 表情列表
     */
    public List emojis = Arrays.asList(
            "\ud83d\ude00 \ud83d\ude06 \ud83d\ude05 \ud83e\udd23 \ud83d\ude42 \ud83d\ude43 \ud83d\ude07 \ud83e\udd70 \ud83e\udd29 \ud83d\ude17 \ud83d\ude19 \ud83e\udd72 \ud83d\ude0b \ud83d\ude1b \ud83e\udd2a \ud83e\udd11 \ud83e\udd17 \ud83e\udd2d \ud83e\udd2b \ud83e\udd14 \ud83e\udd10 \ud83e\udd28 \ud83d\ude10 \ud83d\ude11 \ud83d\ude36 \ud83d\ude44 \ud83d\ude2c \ud83e\udd25 \ud83e\udd24 \ud83d\ude34 \ud83e\udd12 \ud83e\udd15 \ud83e\udd22 \ud83e\udd2e \ud83e\udd27 \ud83e\udd75 \ud83e\udd76 \ud83e\udd74 \ud83e\udd2f \ud83e\udd20 \ud83e\udd73 \ud83e\udd78 \ud83d\ude0e \ud83e\udd13 \ud83e\uddd0 \ud83d\ude15 \ud83d\ude1f \ud83d\ude41 \u2639 \ud83d\ude2e \ud83d\ude2f \ud83d\ude32 \ud83e\udd7a \ud83d\ude26 \ud83d\ude27 \ud83d\ude29 \ud83d\ude2b \ud83e\udd71 \ud83d\ude24 \ud83e\udd2c \ud83d\ude08 \u2620 * \ud83e\udd21 \ud83d\udc79 \ud83d\udc7a \ud83e\udd16 \ud83d\ude3a \ud83d\ude38 \ud83d\ude39 \ud83d\ude3b \ud83d\ude3c \ud83d\ude3d \ud83d\ude40 \ud83d\ude3f \ud83d\ude3e \ud83d\ude48 \ud83d\ude49 \ud83d\ude4a \ud83d\udc8c \ud83d\udc96 \ud83d\udc9e \ud83d\udc95 \u2763 \ud83e\udde1 \ud83e\udd0e \ud83d\udda4 \ud83e\udd0d \ud83d\udcaf \ud83d\udca5 \ud83d\udcab \ud83d\udd73 \ud83d\udcac \ud83d\udc41\u200d\ud83d\udde8 \ud83d\udde8 \ud83d\uddef \ud83d\udcad".split(" ")
    );
    /**
     * Stays null until attach runs; setEmojis checks for this.
     */
    public BaseRecyclerAdapter emojiAdapter;

    public Activity activity;

    public EditText editText;
    public View panelContainer;
    public InputMethodManager inputMethodManager;
    public SharedPreferences preferences;
    public View spacerView;

    public SoftInputPanel(Activity activity) {
        this.activity = activity;

        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        preferences = activity.getSharedPreferences("xlx_voice_share_preference_soft_input", Context.MODE_PRIVATE);
        KeyboardUtils.watchKeyboardHeight(activity, new KeyboardUtils.OnKeyboardHeightListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height > 0) {
                    // Only positive heights are saved, so the stored value is the last real
                    // keyboard height and showAtSoftInputHeight can reuse it.
                    preferences.edit().putInt("soft_input_height", height).apply();
                    if (panelContainer.isShown()) {
                        hidePanel(false);
                    }
                }
            }
        });
    }

    /**
     * 設定表情面板的容器
     *
     * @param parent 表情面板的容器
     */
    public SoftInputPanel attach(ViewGroup parent) {

        // Inflated without a parent, then added to the container below.
        View emojiContainer = LayoutInflater.from(activity).inflate(R.layout.xlx_voice_popup_emoji, null);
        RecyclerView rvEmoji = emojiContainer.findViewById(R.id.xlx_voice_rv_emoji);
        emojiAdapter = new BaseRecyclerAdapter<String>(R.layout.xlx_voice_item_emoji, emojis) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                holder.setText(R.id.xlx_voice_tv_emoji, s);
            }
        };
        // Registering the text view's id makes taps on it reach onItemChildClick.
        emojiAdapter.clickIds.add(R.id.xlx_voice_tv_emoji);
        emojiAdapter.itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                int cursorPos = editText.getSelectionStart();
                // Inserts at the selection start. Example: "ab" with the cursor at 1 and a
                // two-char surrogate-pair emoji gives "a😀b" with the cursor at 3. The min() keeps
                // the cursor inside the text length.
                Editable editable = editText.getText().insert(cursorPos, (CharSequence) emojiAdapter.data.get(position));
                editText.setText(editable);
                editText.setSelection(Math.min(cursorPos + ((String) emojiAdapter.data.get(position)).length(), editText.getText().length()));
            }
        };
        rvEmoji.setAdapter(emojiAdapter);

        // Returns true for every event, so the view consumes all touches; only DOWN and UP are
        // forwarded as DEL key events to the EditText.
        emojiContainer.findViewById(R.id.xlx_voice_iv_delete).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 对TouchEvent进行处理就可以实现长按删除的效果
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editText.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                return true;
            }
        });

        parent.addView(emojiContainer);

        // The whole parent becomes the panel, so show and hide change the parent's height and
        // visibility.
        panelContainer = parent;

        return this;
    }

    public void setEmojis(List emojis) {
        // Arrays.asList lists reject remove(), so the input is copied into an ArrayList before
        // filtering.
        if (!(emojis instanceof ArrayList)) {
            emojis = new ArrayList<>(emojis);
        }
        Iterator iterator = emojis.iterator();
        Paint paint = new Paint();
        while (iterator.hasNext()) {
            String emoji = (String) iterator.next();
            // Emojis the default Paint cannot draw are dropped, so the grid shows no empty boxes.
            if (!PaintCompat.hasGlyph(paint, emoji)) {
                iterator.remove();
            }
        }
        this.emojis = new ArrayList<>(emojis);
        if (emojiAdapter != null) {
            // The adapter receives the filtered list itself, while the emojis field holds a
            // separate copy of it.
            emojiAdapter.data = emojis;
            emojiAdapter.notifyDataSetChanged();
        }
    }

    public final void resetSpacerLayout() {
        // 占位View必須在LinearLayout中才生效
        if (spacerView != null) {
            // The cast requires the spacer to sit in a LinearLayout. Pinning its current pixel
            // height with weight 0 stops it from stretching while the keyboard goes away.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacerView.getLayoutParams();
            layoutParams.height = spacerView.getHeight();
            layoutParams.weight = 0;
            spacerView.setLayoutParams(layoutParams);
        }
    }

    public void showPanel() {
        editText.requestFocus();

        // A positive reading means the keyboard is up, so the spacer is pinned first and the
        // layout does not jump while the keyboard is swapped for the panel.
        boolean isSoftInputShowing = KeyboardUtils.getKeyboardHeight(activity, activity.getWindow()) > 0;
        if (isSoftInputShowing) {
            // 软键盘已显示：先固定占位View的高度
            resetSpacerLayout();
            showAtSoftInputHeight();
            if (spacerView != null) {
                // The follow-up task runs 200 ms later, and only when a spacer exists.
                spacerView.postDelayed(new ShowPanelTask(this), 200);
            }
        } else {
            showAtSoftInputHeight();
        }
    }

    public final void showAtSoftInputHeight() {
        // Read before the keyboard is hidden below, since hiding it would make the live height
        // drop to 0.
        int softInputHeight = KeyboardUtils.getKeyboardHeight(activity, activity.getWindow());
        if (softInputHeight <= 0) {
            // 默认取屏幕的1/3
            softInputHeight = preferences.getInt("soft_input_height", DeviceIdProvider.getScreenHeight(activity) / 3);
        }

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        ViewGroup.LayoutParams params = panelContainer.getLayoutParams();
        params.height = softInputHeight;
        panelContainer.setLayoutParams(params);

        panelContainer.setVisibility(View.VISIBLE);
    }

    public final void hidePanel(boolean showKeyboard) {
        // Does nothing when the panel is not shown, so repeated calls from the keyboard listener
        // are harmless.
        if (panelContainer.isShown()) {
            panelContainer.setVisibility(View.GONE);
            if (showKeyboard) {
                editText.requestFocus();
                // The task is posted to the EditText, so it runs after the visibility change has
                // been handled.
                editText.post(new ResumeCompleter(this));
            }
        }
    }
}
