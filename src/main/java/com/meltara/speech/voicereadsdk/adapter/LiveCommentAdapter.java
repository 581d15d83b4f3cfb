/*
 * Renders live-video chat messages as single styled text lines: a sender-name prefix, then the
 * message body. convert builds the prefix by message type, appends the message, and sets the
 * result on the row's comment TextView.
 */
package com.meltara.speech.voicereadsdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;

import callback.UserNameClickSpan;

public class LiveCommentAdapter extends BaseRecyclerAdapter<LiveVideoDataInfo.ImListDTO> {

    public final Context context;

    public LiveCommentAdapter(Context context) {
        super(R.layout.xlx_voice_layout_live_video_comment);
        this.context = context;
    }

    @Override
    public void convert(CommonViewHolder holder, LiveVideoDataInfo.ImListDTO item) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Type 1 gets the nickname in a fixed colour followed by a full-width colon; every other
        // type gets a smaller, clickable name padded with spaces.
        if (item.getMsgType() == 1) {
            String userName = item.getNickname() + "：";
            SpannableString spanString = new SpannableString(userName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#74CDCF"));
            spanString.setSpan(colorSpan, 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spanString);
        } else {
            // Example: nickname "Ann" gives " Ann " (5 chars), and the spans below cover indices 0
            // to 4, so " Ann" is styled and the trailing space is not.
            String userName = String.format(" %s ", item.getNickname());
            UserNameClickSpan span = new UserNameClickSpan(LiveCommentAdapter.this, userName);
            SpannableString spannableString = new SpannableString(userName);
            spannableString.setSpan(span, 0, userName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10)),
                    0, userName.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannableString);
            // Two more spaces separate the padded name from the message text.
            stringBuilder.append("  ");
        }
        stringBuilder.append(item.getMsg());
        holder.setText(R.id.xlx_voice_tv_comment, stringBuilder);
    }
}
