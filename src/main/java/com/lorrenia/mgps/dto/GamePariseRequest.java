package com.lorrenia.mgps.dto;

/** Args of a praise of a game comment. */
public class GamePariseRequest {
    private String game_id;
    private String comment_id;
    private int uid;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
