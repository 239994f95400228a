/*
 * Holds one game comment (its id, author id and name, text and praise count) and its replies as a
 * list of the nested Sub type. Sub keeps an id, author and text but no praise count or replies of
 * its own. The outer comment has setters for id, author and praise count, while Sub is read-only.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;
import java.util.List;

/** A comment on a game, with its replies (sub). */
public class InformationCommentBean implements Serializable {
    private String comment_id;
    /**
     * Settable but with no getter here, while Sub exposes its user_id only through a getter.
     */
    private int user_id;
    private String user_name;
    private String content;
    /**
     * A String, so raising it after a praise means parsing and reformatting outside this class,
     * e.g. "12" becomes "13".
     */
    private String praise_count;
    /**
     * Null until filled, so check it before iterating the replies.
     */
    private List<Sub> sub;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public List<Sub> getSub() {
        return sub;
    }

    /** A reply to a comment. */
    public static class Sub implements Serializable {
        private String comment_id;
        private int user_id;
        private String user_name;
        private String content;

        public String getComment_id() {
            return comment_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }
    }
}
