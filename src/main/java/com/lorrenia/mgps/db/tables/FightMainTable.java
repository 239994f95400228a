/*
 * ORMLite row for one main battle-tab entry, written and read whole by FightMainDbHelper.
 */
package com.lorrenia.mgps.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** One main entry (warad) of the battle tab; link_type 1 links to a game. */
@DatabaseTable(tableName = "fight_main")
public class FightMainTable {
    /**
     * Assigned by the database on create; there is no setter, so only ORMLite fills it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String label;
    /**
     * pic_remote, ico_remote, title_type, margin, model_type, crc_link_type_val, jump_type,
     * tpl_type and link_type_val have setters only; ORMLite still stores and loads them through
     * the fields.
     */
    @DatabaseField
    private String pic_remote;
    @DatabaseField
    private String ico_remote;
    /**
     * An int field that is never set is stored as 0.
     */
    @DatabaseField
    private int title_type;
    @DatabaseField
    private int margin;
    @DatabaseField
    private String sub_title;
    @DatabaseField
    private int model_type;
    @DatabaseField
    private String crc_link_type_val;
    @DatabaseField
    private int link_type;
    @DatabaseField
    private int jump_type;
    @DatabaseField
    private int tpl_type;
    @DatabaseField
    private String link_type_val;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public void setPic_remote(String pic_remote) { this.pic_remote = pic_remote; }
    public void setIco_remote(String ico_remote) { this.ico_remote = ico_remote; }
    public void setTitle_type(int title_type) { this.title_type = title_type; }
    public void setMargin(int margin) { this.margin = margin; }
    public String getSub_title() { return sub_title; }
    public void setSub_title(String sub_title) { this.sub_title = sub_title; }
    public void setModel_type(int model_type) { this.model_type = model_type; }
    public void setCrc_link_type_val(String crc_link_type_val) { this.crc_link_type_val = crc_link_type_val; }
    public int getLink_type() { return link_type; }
    public void setLink_type(int link_type) { this.link_type = link_type; }
    public void setJump_type(int jump_type) { this.jump_type = jump_type; }
    public void setTpl_type(int tpl_type) { this.tpl_type = tpl_type; }
    public void setLink_type_val(String link_type_val) { this.link_type_val = link_type_val; }
}
