/*
 * Describes the material of a landing page: id and type, card mode, page URL and introduction,
 * voice and video URLs, a picture with its tip, button texts and effects, packet images, sign
 * pictures, tags and app introduction data. All fields are read-only, and each list is null when
 * the reply has none.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.AdAppIntroduceInfoList;

import java.util.List;

/**
 * The material a landing page plays or shows: materialType 1 is a video, pageCardMode picks
 * the card layout.
 */
public class MaterialConfig {
    private String id;
    /**
     * Only type 1 is named; other values are not defined here.
     */
    private int materialType;
    private int pageCardMode;
    private int isShowLadingPage;
    private String pageUrl;
    private String pageIntroduce;
    private String voiceUrl;
    private String videoUrl;
    private String materialPic;
    private String overPicTips;
    /**
     * Button texts and buttonEffects are separate lists and nothing here ties their lengths
     * together, so check the bounds of each one before indexing.
     */
    private List<String> buttons;
    /**
     * The entries are Integer objects, so one can be null, and unboxing a null into an int throws
     * a NullPointerException.
     */
    private List<Integer> buttonEffects;
    private List<String> packetImgList;
    private List<String> signPictures;
    private List<String> pageTags;
    private List<AdAppIntroduceInfoList> infoData;

    public String getId() {
        return id;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getPageCardMode() {
        return pageCardMode;
    }

    public int getIsShowLadingPage() {
        return isShowLadingPage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getPageIntroduce() {
        return pageIntroduce;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getMaterialPic() {
        return materialPic;
    }

    public String getOverPicTips() {
        return overPicTips;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public List<Integer> getButtonEffects() {
        return buttonEffects;
    }

    public List<String> getPacketImgList() {
        return packetImgList;
    }

    public List<String> getSignPictures() {
        return signPictures;
    }

    public List<String> getPageTags() {
        return pageTags;
    }

    public List<AdAppIntroduceInfoList> getInfoData() {
        return infoData;
    }
}
