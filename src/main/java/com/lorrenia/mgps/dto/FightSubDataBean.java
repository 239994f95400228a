/*
 * Describes what one section entry links to: the int codes link_type, jump_type and tpl_type, a
 * plain and a crc link value, and an optional nested GameInfo. GameInfo holds a game's name, icon,
 * size, three version strings, its main download URL, two int switches and a list of
 * DownloadUrlBean mirrors. Every field in both classes is read-only.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/** What an entry links to; link_type 1 is a game, described by game_info. */
public class FightSubDataBean {
    private String crc_link_type_val;
    private int link_type;
    private int jump_type;
    private int tpl_type;
    private String link_type_val;
    /**
     * Null whenever the data carried no game, so check it before calling its getters.
     */
    private GameInfo game_info;

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }

    public int getLink_type() {
        return link_type;
    }

    public int getJump_type() {
        return jump_type;
    }

    public int getTpl_type() {
        return tpl_type;
    }

    public String getLink_type_val() {
        return link_type_val;
    }

    public GameInfo getGame_info() {
        return game_info;
    }

    /** A game of the battle tab and where to download it. */
    public static class GameInfo {
        private String crc_link_type_val;
        private String game_name;
        private String ico_remote;
        private String size;
        private String ver;
        private String cfg_ver;
        /**
         * source_ver sits beside ver and cfg_ver, and nothing here compares the three.
         */
        private String source_ver;
        private String down_url_remote;
        private int cdn_down_switch;
        private int other_down_switch;
        /**
         * A list of name/url mirrors, unlike DetailResultBean, where tp_down_url is a single
         * string.
         */
        private List<DownloadUrlBean> tp_down_url;

        public String getCrc_link_type_val() {
            return crc_link_type_val;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getIco_remote() {
            return ico_remote;
        }

        /** In MB. */
        public String getSize() {
            return size;
        }

        public String getVer() {
            return ver;
        }

        public String getCfg_ver() {
            return cfg_ver;
        }

        public String getSource_ver() {
            return source_ver;
        }

        public String getDown_url_remote() {
            return down_url_remote;
        }

        public int getCdn_down_switch() {
            return cdn_down_switch;
        }

        public int getOther_down_switch() {
            return other_down_switch;
        }

        public List<DownloadUrlBean> getTp_down_url() {
            return tp_down_url;
        }
    }
}
