/*
 * Two read-only lists of InformationCommentBean, hot and list, each null until filled, so check
 * before iterating.
 */
package com.lorrenia.mgps.dto;

import java.util.List;

/** A game's comments: the hot ones and (when asked for) the whole list. */
public class InformationCommentBack {
    private List<InformationCommentBean> hot;
    private List<InformationCommentBean> list;

    public List<InformationCommentBean> getHot() {
        return hot;
    }

    public List<InformationCommentBean> getList() {
        return list;
    }
}
