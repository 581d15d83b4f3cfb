/*
 * Shows a swipeable list of images while a voice track plays, and changes the caption and the
 * visible image at the times set in the intro entries of the material config. The base class owns
 * the player listener and progress handling. This class supplies the audio player from getPlayer
 * and steps currentIntroIndex through the intro entries as progress arrives. On a repeat, or when
 * playback is restored, that index and the list position are reset or matched to the player's
 * current position.
 */
package com.meltara.speech.voicereadsdk.playback;

import util.CollectionUtils;

import player.MediaPlayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.adapter.FullPosterAdapter;
import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.softinput.RecyclerViewUtils;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;

import card.CardModeChecker;
import image.ImageLoader;
import audio.AudioStrategyFactory;

import java.math.BigDecimal;
import java.util.List;

/**
 * 介绍类型 图片
 */
public class IntroduceImageFragment extends MediaPageFragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public FullPosterAdapter adapter;

    /**
     * Created in onAttach, so it already exists when onViewCreated and the base class reach it
     * through getPlayer.
     */
    public IAudioStrategy audioStrategy;

    /**
     * 当前解说 index
     */
    public int currentIntroIndex = 0;

    /**
     * Adds the finished loop's duration to positionOffset, then rewinds the intro index and the
     * image list so that the captions and image switches replay from the first entry.
     */
    @Override
    public void onRepeat(int repeatCount) {
        positionOffset += getPlayer().getDuration();
        currentIntroIndex = 0;
        layoutManager.scrollToPosition(0);
    }

    @Override
    public void onProgressUpdate(long position) {
        super.onProgressUpdate(position);
        List<AdAppIntroduceInfoList> infoDataList = landingPageDetails.getMaterialConfig().getInfoData();
        // Handles at most one entry per call, and nothing once every entry has been used. Example:
        // timelines 0, 3 and 7 with currentIntroIndex 1 and player position 3200. The timeline 3
        // scales to 3000, and 3200 >= 3000, so entry 1's text is shown and the index moves to 2.
        if (currentIntroIndex < infoDataList.size()) {
            AdAppIntroduceInfoList data = infoDataList.get(currentIntroIndex);
            BigDecimal introTime = new BigDecimal(data.getTimeLine());
            introTime = introTime.multiply(BigDecimal.valueOf(1000));
            BigDecimal playPosition = BigDecimal.valueOf(audioStrategy.getCurrentPosition());
            if (playPosition.compareTo(introTime) >= 0) {
                // 到达该解说时间点
                showIntroText(data.getText());
                // A switching entry other than the first scrolls one page past the first visible
                // image, and break skips the preload. A non-switching entry instead loads the next
                // image early, so it is already cached when a later entry switches to it.
                link: {
                    int nextPos = layoutManager.findFirstVisibleItemPosition();
                    if (data.isSwitchImg() && currentIntroIndex > 0) {
                        recyclerView.smoothScrollToPosition(nextPos + 1);
                        break link;
                    }
                    // 处理提前缓存问题
                    nextPos += 1;
                    if (nextPos < adapter.data.size()) {
                        ImageLoader.getInstance().loadImage(getContext(), (String) adapter.data.get(nextPos));
                    }
                }
                currentIntroIndex++;
            }
        }
    }

    @Override
    public String getMaterialPic() {
        // Reports the image at the first visible list position as the current material picture.
        return (String) adapter.data.get(Math.min(layoutManager.findFirstVisibleItemPosition(), adapter.data.size()));
    }

    @Override
    public MediaPlayer getPlayer() {
        return audioStrategy;
    }

    @Override
    public void restorePlayback() {
        // Rebinds the listener first, which also starts playback when autoPlay is set, and then
        // moves the caption and image to match the player position.
        bindMediaListener();
        syncIntroToPosition();
    }

    public final void showIntroText(String text) {
        if (getActivity() instanceof SpeechVoiceMediaIntroduceActivity) {
            ((SpeechVoiceMediaIntroduceActivity) getActivity()).introduceTextView.setText(text);
        }
    }

    /**
     * 直接切换到正确的
     */
    public final void syncIntroToPosition() {
        // Counts the switching entries after the first one that the position has already passed.
        // Example: timelines 0, 3, 7, 10 with switch flags true, true, false, true at position
        // 8000. The index reaches 1 at i=1. At i=3, 10000 > 8000, so the list scrolls to 1, entry
        // 2's text is shown and currentIntroIndex becomes 3. If every entry is already past, the
        // loop ends with nothing changed.
        int recyclerViewIndex = 0;
        List<AdAppIntroduceInfoList> infoDataList = landingPageDetails.getMaterialConfig().getInfoData();
        BigDecimal playPosition = BigDecimal.valueOf(audioStrategy.getCurrentPosition());
        for (int i = 0; i < infoDataList.size(); i++) {
            AdAppIntroduceInfoList data = infoDataList.get(i);
            BigDecimal introTime = new BigDecimal(data.getTimeLine());
            introTime = introTime.multiply(BigDecimal.valueOf(1000));
            if (playPosition.compareTo(introTime) < 0) {
                // the intro before the first one still to come is the one on show
                recyclerView.scrollToPosition(recyclerViewIndex);
                showIntroText(infoDataList.get(Math.max(i - 1, 0)).getText());
                currentIntroIndex = i;
                break;
            }
            if (i != 0 && data.isSwitchImg()) {
                recyclerViewIndex++;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.xlx_voice_fragment_introduce_meterial_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.xlx_voice_rv_ad_poster);
        RecyclerViewUtils.setup(getContext(), recyclerView, null, false);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The adapter must hold the images before applyRepeatMode binds the listener and playback
        // may start.
        boolean cardMode = CardModeChecker.isCardMode(landingPageDetails.getMaterialConfig().getPageCardMode());
        adapter = new FullPosterAdapter(cardMode);
        adapter.setData(landingPageDetails.getMaterialConfig().getPacketImgList());
        recyclerView.setAdapter(adapter);

        List<AdAppIntroduceInfoList> infoDataList = landingPageDetails.getMaterialConfig().getInfoData();
        if (!CollectionUtils.isEmpty(infoDataList)) {
            showIntroText(infoDataList.get(0).getText());
        }

        applyRepeatMode();
        // A player that reports it can already play coming from the landing page keeps its media,
        // and the intro is matched to its position. In every other case the voice URL is set on
        // the player.
        if (fromLanding && audioStrategy.canPlay()) {
            syncIntroToPosition();
        } else {
            audioStrategy.setMediaUrl(landingPageDetails.getMaterialConfig().getVoiceUrl());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        audioStrategy = AudioStrategyFactory.create(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
