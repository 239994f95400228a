/*
 * Describes a forum section by fid, name, icon and follow state, and nests the forum tab's other
 * types: the ForumEvent keys, ForumTopicBean, ad blocks, a poster's profile header, and posts with
 * their attachments. Setters exist only for fid, the follow state, a post's pid, best, praise
 * count, praise flag and favorite flag, and every ad-block field; everything else is read-only.
 * Every class here is Serializable, so a post and its ResBean list can go through Java
 * serialization together.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;
import java.util.List;

/**
 * A forum section, plus the forum tab's nested beans.
 */
public class ForumBean implements Serializable {
    private int fid;
    private String name;
    private String icon;
    private boolean is_follow;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Named is_follow() after the field itself; posts use the same pattern for is_praise() and
     * is_favorite().
     */
    public boolean is_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    /** Keys of the forum tab's cache rows. */
    public enum ForumEvent {
        /**
         * Renaming a constant changes its name() and its valueOf() lookup, so any key built from
         * these names changes with it.
         */
        ForumWelcomeBanner, ForumWelcome, ForumWelcomePosts
    }

    /**
     * Declares no fields, so a topic entry carries no data of its own.
     */
    public static class ForumTopicBean implements Serializable {
    }

    /** One ad block of the forum tab: its banners, title and position. */
    public static class ForumWelcomeAdBean implements Serializable {
        /**
         * Set through setPosition but never read here, since there is no getter.
         */
        private int position;
        private String title;
        private String sub_title;
        /**
         * Uses ForumBannerBean's cell type, the one Serializable class in that file, so this
         * Serializable block can be written out whole.
         */
        private List<ForumBannerBean.ForumBannerDataBannerCellBean> adBeans;

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public List<ForumBannerBean.ForumBannerDataBannerCellBean> getAdBeans() {
            return adBeans;
        }

        public void setAdBeans(List<ForumBannerBean.ForumBannerDataBannerCellBean> adBeans) {
            this.adBeans = adBeans;
        }
    }

    /**
     * Read-only header of a poster's profile; unread_message is an int that stays 0 until filled.
     */
    public static class ForumProfilePostUserInfoBean implements Serializable {
        private int uid;
        private String nickname;
        private String avatar_src;
        private int unread_message;

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public int getUnread_message() {
            return unread_message;
        }
    }

    /**
     * One post; ForumData also uses this type for each entry of a post's comment_list, so comments
     * carry the same fields.
     */
    public static class ForumPostsBean implements Serializable {
        private int pid;
        private int fid;
        private int uid;
        private String fname;
        private String avatar_src;
        private String nickname;
        /**
         * Kept as the raw string; no date parsing happens here.
         */
        private String add_time;
        private int first;
        private int forum_auth;
        private int vip_level;
        private int svip_level;
        private String subject;
        private String message;
        /**
         * Has a setter, so a value such as ForumData.ForumPostsBestData.getBest() can be copied
         * in.
         */
        private int best;
        private int help;
        private int help_money;
        /**
         * A plain string, unlike the TagInfo object DetailResultBean uses for its tags.
         */
        private String tag_info;
        private List<ResBean> rs_list;
        private boolean attach_video;
        private int view;
        private int commit;
        /**
         * praise and is_praise are set separately, so a caller that changes one must also update
         * the other, e.g. setting is_praise to true and raising praise from 4 to 5.
         */
        private int praise;
        private boolean is_praise;
        /**
         * Its setter takes the same boolean that ForumData.ForumPostsFavoritesData.isFavorite()
         * returns.
         */
        private boolean is_favorite;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getFid() {
            return fid;
        }

        public int getUid() {
            return uid;
        }

        public String getFname() {
            return fname;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getFirst() {
            return first;
        }

        public int getForum_auth() {
            return forum_auth;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getSvip_level() {
            return svip_level;
        }

        public String getSubject() {
            return subject;
        }

        public String getMessage() {
            return message;
        }

        public int getBest() {
            return best;
        }

        public void setBest(int best) {
            this.best = best;
        }

        public int getHelp() {
            return help;
        }

        public int getHelp_money() {
            return help_money;
        }

        public String getTag_info() {
            return tag_info;
        }

        public List<ResBean> getRs_list() {
            return rs_list;
        }

        public boolean isAttach_video() {
            return attach_video;
        }

        public int getView() {
            return view;
        }

        public int getCommit() {
            return commit;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public boolean is_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public boolean is_favorite() {
            return is_favorite;
        }

        public void setIs_favorite(boolean is_favorite) {
            this.is_favorite = is_favorite;
        }

        /** A picture or video attached to a post. */
        public static class ResBean implements Serializable {
            private String type;
            private String raw;
            private String thumb;

            public String getType() {
                return type;
            }

            public String getRaw() {
                return raw;
            }

            public String getThumb() {
                return thumb;
            }
        }
    }
}
