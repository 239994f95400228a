/*
 * Groups the forum banner request and reply shapes as static nested classes; the outer class has
 * no members. A reply nests as ForumBannerResponseBean, then messages, then data. The data holds
 * three lists (top, mid and ad) of titled groups, and each group holds a list of banner cells.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;
import java.util.List;

/**
 * The game-catalogue server's forum banners (/community/banner): top, middle and ad groups.
 */
public class ForumBannerBean {

    /** JSON body of the banner request. */
    public static class ForumBannerRequestBean {
        private int type;
        private int uid;
        private String device_id;

        /**
         * Sets all three fields once; none has a getter, so they are read only when the object is
         * serialized.
         */
        public ForumBannerRequestBean(int type, int uid, String device_id) {
            this.type = type;
            this.uid = uid;
            this.device_id = device_id;
        }
    }

    public static class ForumBannerResponseBean {
        /**
         * flag is a String here, unlike the int flag of CategoryBean.
         */
        private String flag;
        private ForumBannerMessages messages;

        public String getFlag() {
            return flag;
        }

        /**
         * messages, data and each list may be null, so reaching a cell needs a null check at every
         * level.
         */
        public ForumBannerMessages getMessages() {
            return messages;
        }
    }

    public static class ForumBannerMessages {
        private ForumBannerMessagesData data;

        public ForumBannerMessagesData getData() {
            return data;
        }
    }

    public static class ForumBannerMessagesData {
        private List<ForumBannerDataBannerBean> top;
        private List<ForumBannerDataBannerBean> mid;
        private List<ForumBannerDataBannerBean> ad;

        public List<ForumBannerDataBannerBean> getTop() {
            return top;
        }

        public List<ForumBannerDataBannerBean> getMid() {
            return mid;
        }

        public List<ForumBannerDataBannerBean> getAd() {
            return ad;
        }
    }

    public static class ForumBannerDataBannerBean {
        private String title;
        private String sub_title;
        private List<ForumBannerDataBannerCellBean> banner;

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public List<ForumBannerDataBannerCellBean> getBanner() {
            return banner;
        }
    }

    /** One banner: its text and picture. */
    public static class ForumBannerDataBannerCellBean implements Serializable {
        private String title;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * Declares no fields or methods.
     */
    public static class ForumAreaBannerMessagesData {
    }
}
