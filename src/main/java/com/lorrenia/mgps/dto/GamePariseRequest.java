/*
 * Write-only praise args: the game id, comment id and praising user's uid, set through setters
 * with no getters; uid stays 0 until set.
 */
package com.lorrenia.mgps.dto;

/** Args of a praise of a game comment. */
public class GamePariseRequest {
    private String game_id;
    private String comment_id;
    private int uid;

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
