/*
 * Holds an entry's display data: title, label and sub_title texts, picture and icon URLs, and
 * three int codes. All eight fields are read-only. title_type, margin and model_type stay 0 until
 * filled, and nothing in this class gives their values a meaning.
 */
package com.lorrenia.mgps.dto;

public class FightMainDataBean {
    private String title;
    private String label;
    private String pic_remote;
    private String ico_remote;
    private int title_type;
    private int margin;
    private String sub_title;
    private int model_type;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getPic_remote() {
        return pic_remote;
    }

    public String getIco_remote() {
        return ico_remote;
    }

    public int getTitle_type() {
        return title_type;
    }

    public int getMargin() {
        return margin;
    }

    public String getSub_title() {
        return sub_title;
    }

    public int getModel_type() {
        return model_type;
    }
}
