/*
 * Full-width popup, 400 dp tall, that lists four fixed phrases the user can send. Building it
 * reports a page view, and the close icon reports a quit and dismisses. Each row's send view is
 * its only clickable child. A tap dismisses the popup and, when onSelectListener has been
 * assigned, reports the chosen text and hands it to that listener. Callers set onSelectListener on
 * the public field after construction.
 */
package com.meltara.speech.voicereadsdk.widget;

import util.ClickHandler;
import util.DimenUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import java.util.Arrays;
import java.util.Collections;

import api.EventReporter;

/**
 * @Description 常用语PopupWindow
 */
public class CommonWordsPopup extends PopupWindow {

    public CommonWordsAdapter wordAdapter;

    public OnWordSelectListener onSelectListener;

    public CommonWordsPopup(final Activity context) {
        super();
        View contentView = LayoutInflater.from(context).inflate(R.layout.xlx_voice_popup_live_video_common_words, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DimenUtils.dpToPx(400.0F));
        setContentView(contentView);

        //上报常用语弹窗初始化
        EventReporter.report("phrases_page_view");

        RecyclerView rvWords = contentView.findViewById(R.id.xlx_voice_rv_common_words);
        contentView.findViewById(R.id.xlx_voice_iv_close).setOnClickListener(new ClickHandler() {
            @Override
            public void onViewClick(View v) {
                EventReporter.report("phrases_quit_click");
                dismiss();
            }
        });

        wordAdapter = new CommonWordsAdapter();
        rvWords.setAdapter(wordAdapter);

        // This fixed-size list is kept by reference as the adapter's data.
        wordAdapter.setData(Arrays.asList(
                "主播你敢说，中国人不骗中国人吗？",
                "有没有用过的老铁说下情况？",
                "主播真棒！",
                "主播能演示下吗？"
        ));

        // Set within the constructor, before the popup is shown and its rows are created, so each
        // holder's send view gets the click handler.
        wordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Dismisses even when no listener is set, so a tap always closes the popup.
                dismiss();

                if (onSelectListener != null) {

                    EventReporter.report("phrases_send_click", Collections.singletonMap("content",adapter
                            .data.get(position).toString()));

                    onSelectListener.onSelected(adapter.data.get(position).toString());

                }
            }
        });
    }

    public interface OnWordSelectListener {
        void onSelected(String word);
    }

    public class CommonWordsAdapter extends BaseRecyclerAdapter<String> {

        public CommonWordsAdapter(){
            super(R.layout.xlx_voice_layout_live_video_common_words);
            // Registers only the send view for clicks, so the word text itself is not clickable.
            addClickIds(R.id.xlx_voice_tv_send);
        }

        @Override
        public void convert(CommonViewHolder holder, String data) {
            holder.setText(R.id.xlx_voice_tv_word, data);
        }
    }
}
