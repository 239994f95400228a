/*
 * ORMLite row for one battle-tab game, with its display fields, version strings, download address
 * and switches, plus download mirrors kept in a separate table. Saving goes through
 * WarMatchDbHelper.save, which writes the row and then one DownloadUrlTable per entry of downUrls;
 * loading fills tp_down_url from those rows instead.
 */
package com.lorrenia.mgps.db.tables;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.lorrenia.mgps.dto.DownloadUrlBean;

import java.util.List;

/**
 * One game of the battle tab. warType is its section: 0 warad, 1 hotgame, 2 pkgame, 3 pkpass,
 * 4 pkmatching, 5 pklocal, 6 pkroom.
 */
@DatabaseTable(tableName = "war_match")
public class WarMatchAndLocalTable {
    /**
     * Set by ORMLite on create; DownloadUrlTable rows point at it through war_id.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String crc_link_type_val;
    @DatabaseField
    private int warType;
    @DatabaseField
    private String game_name;
    @DatabaseField
    private String pic_remote;
    @DatabaseField
    private String ico_remote;
    @DatabaseField
    private String main_title;
    @DatabaseField
    private String main_sub_title;
    @DatabaseField
    private String size;
    /**
     * ver, cfg_ver and source_ver are kept as strings, so any comparison of them happens in
     * callers.
     */
    @DatabaseField
    private String ver;
    @DatabaseField
    private String cfg_ver;
    @DatabaseField
    private String source_ver;
    @DatabaseField
    private String down_url;
    /**
     * Both switches are plain ints stored as given; nothing in this class reads them.
     */
    @DatabaseField
    private int cdn_down_switch;
    @DatabaseField
    private int other_down_switch;
    /**
     * Eager, so each query for a game also loads its mirrors as DownloadUrlTable rows; it is null
     * on an object built in code and filled only on rows read from the database.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<DownloadUrlTable> tp_down_url;
    // The mirrors to store with a new row (ORMLite does not write a foreign collection itself).
    private List<DownloadUrlBean> downUrls;

    public String getCrc_link_type_val() { return crc_link_type_val; }
    public void setCrc_link_type_val(String crc_link_type_val) { this.crc_link_type_val = crc_link_type_val; }
    public int getWarType() { return warType; }
    public void setWarType(int warType) { this.warType = warType; }
    public String getGame_name() { return game_name; }
    public void setGame_name(String game_name) { this.game_name = game_name; }
    public void setPic_remote(String pic_remote) { this.pic_remote = pic_remote; }
    public void setIco_remote(String ico_remote) { this.ico_remote = ico_remote; }
    public void setMain_title(String main_title) { this.main_title = main_title; }
    public void setMain_sub_title(String main_sub_title) { this.main_sub_title = main_sub_title; }
    /** In MB. */
    public String getSize() { return size; }
    public void setSize(String size) { this.size = size; }
    public String getVer() { return ver; }
    public void setVer(String ver) { this.ver = ver; }
    public String getCfg_ver() { return cfg_ver; }
    public void setCfg_ver(String cfg_ver) { this.cfg_ver = cfg_ver; }
    public String getSource_ver() { return source_ver; }
    public void setSource_ver(String source_ver) { this.source_ver = source_ver; }
    public String getDown_url() { return down_url; }
    public void setDown_url(String down_url) { this.down_url = down_url; }
    public int getCdn_down_switch() { return cdn_down_switch; }
    public void setCdn_down_switch(int cdn_down_switch) { this.cdn_down_switch = cdn_down_switch; }
    public int getOther_down_switch() { return other_down_switch; }
    public void setOther_down_switch(int other_down_switch) { this.other_down_switch = other_down_switch; }
    public ForeignCollection<DownloadUrlTable> getTp_down_url() { return tp_down_url; }
    public List<DownloadUrlBean> getDownUrls() { return downUrls; }
    public void setDownUrls(List<DownloadUrlBean> downUrls) { this.downUrls = downUrls; }
}
