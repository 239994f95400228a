package com.lorrenia.mgps.dto;

/** Reply to a posted game comment: the new comment's id and text. */
public class CommitContextDataBean {
    private String comment_id;
    private String content;

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }
}
