/*
 * Write-only args for posting a game comment: the game id, user id, token, text and replied-to
 * comment id are set through setters and never read back here. uid stays 0 and the strings stay
 * null until set.
 */
package com.lorrenia.mgps.dto;

/** Args of a posted game comment; comment_id names the comment replied to (null for a new comment). */
public class GameCommentArgs {
    private String game_id;
    private int uid;
    private String token;
    private String content;
    private String comment_id;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
