/*
 * Holds one game's detail as read-only fields: a nested TagInfo for platform and tag words, lists
 * of screenshots and recommended games, and forum, comment and download settings.
 * getDownloadtaskDown is the only method with logic. On its first call it builds a DownloadTask
 * from the game's id, name, main URL, size, package, version, type and screenshot fields and keeps
 * it in a transient field. Later calls return that same task. A deserialized copy starts with no
 * task and builds a new one from its own fields.
 */
package com.lorrenia.mgps.dto;

import com.github.snowdream.android.app.downloader.DownloadTask;

import java.io.Serializable;
import java.util.List;

/** A game's detail as the catalogue server sends it (/game/gameinfo). */
public class DetailResultBean implements Serializable {
    private String crc_sign_id;
    private String game_name;
    private String ico_remote;
    private String describe;
    /** Size of the download in MB, e.g. "12.5". */
    private String size;
    private TagInfo tag_info;
    private List<DetialShowImageBean> pic_info;
    private List<RecommendGameBean> recommend_game;
    private long forum_id;
    private int forum_switch;
    private int recommend_game_switch;
    private int comment_switch;
    private int comment_count;
    private String sharer;
    private String package_name;
    private String ver;
    private String ver_name;
    private String screenshot_pic;
    /**
     * This is the only URL handed to the built task; tp_down_url and the cfg_ fields are never
     * copied into it.
     */
    private String down_url_remote;
    private String tp_down_url;
    private String cfg_ver;
    private String cfg_ver_name;
    private String cfg_down_url;
    private int downloadType;
    private int down_status;
    private int other_down_switch;
    private int cdn_down_switch;
    /**
     * Transient, so Java serialization skips it and it is null again after a round trip, which
     * makes getDownloadtaskDown build a fresh task.
     */
    private transient DownloadTask downloadtaskDown;

    /** The platform and the tag words of a game. */
    public static class TagInfo implements Serializable {
        private String platform;
        /**
         * Null until filled, so callers must check it before iterating the tags.
         */
        private List<String> tags;

        public String getPlatform() {
            return platform;
        }

        public List<String> getTags() {
            return tags;
        }
    }

    /** The download task for this game when none is stored yet (made once, then kept). */
    public DownloadTask getDownloadtaskDown() {
        // The null check makes the build happen once per object; the task returned afterwards is
        // the same instance, so changes callers make to it are kept.
        if (downloadtaskDown == null) {
            DownloadTask task = new DownloadTask();
            // crc_sign_id is stored on the task under the crc_link_type_val name, the same key
            // that BannerBean, FastEntry and FightSubDataBean carry for a game.
            task.setCrc_link_type_val(crc_sign_id);
            task.setShowName(game_name);
            task.setUrl(down_url_remote);
            // The size string is copied unparsed, so the task shows whatever text the server sent.
            task.setShowSize(size);
            task.setPackageName(package_name);
            task.setVer(ver);
            task.setVer_name(ver_name);
            // down_status and the three switch fields are not copied; only these nine values reach
            // the task.
            task.setDownloadType(downloadType);
            task.setScreenshot_pic(screenshot_pic);
            downloadtaskDown = task;
        }
        return downloadtaskDown;
    }

    public String getCrc_sign_id() {
        return crc_sign_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getIco_remote() {
        return ico_remote;
    }

    public String getDescribe() {
        return describe;
    }

    public String getSize() {
        return size;
    }

    public TagInfo getTag_info() {
        return tag_info;
    }

    public List<DetialShowImageBean> getPic_info() {
        return pic_info;
    }

    public List<RecommendGameBean> getRecommend_game() {
        return recommend_game;
    }

    public long getForum_id() {
        return forum_id;
    }

    public int getForum_switch() {
        return forum_switch;
    }

    public int getRecommend_game_switch() {
        return recommend_game_switch;
    }

    public int getComment_switch() {
        return comment_switch;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getSharer() {
        return sharer;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getVer() {
        return ver;
    }

    public String getVer_name() {
        return ver_name;
    }

    public String getScreenshot_pic() {
        return screenshot_pic;
    }

    public String getDown_url_remote() {
        return down_url_remote;
    }

    public String getTp_down_url() {
        return tp_down_url;
    }

    public String getCfg_ver() {
        return cfg_ver;
    }

    public String getCfg_ver_name() {
        return cfg_ver_name;
    }

    public String getCfg_down_url() {
        return cfg_down_url;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public int getDown_status() {
        return down_status;
    }

    public int getOther_down_switch() {
        return other_down_switch;
    }

    public int getCdn_down_switch() {
        return cdn_down_switch;
    }
}
