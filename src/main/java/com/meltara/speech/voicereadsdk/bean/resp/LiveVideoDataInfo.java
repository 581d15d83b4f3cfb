/*
 * Holds the chat messages of a live-video advert as a list of ImListDTO entries, each with a type,
 * a nickname and the message text.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * Data of a live-video advert.
 */
public class LiveVideoDataInfo {
    private List<ImListDTO> imList;

    public List<ImListDTO> getImList() {
        return imList;
    }

    /**
     * One chat message; msgType 1 is a plain message.
     */
    public static class ImListDTO {
        private int msgType;
        private String nickname;
        private String msg;

        /**
         * Unlike most beans here, this one has a constructor, so messages can be built in code as
         * well as read from a reply; no argument is checked, so null names and texts pass through.
         */
        public ImListDTO(int msgType, String nickname, String msg) {
            this.msgType = msgType;
            this.nickname = nickname;
            this.msg = msg;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
