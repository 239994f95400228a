/*
 * Write-only paging arguments for a game's comment list; unset ints stay 0 and unset strings or
 * arrays stay null.
 */
package com.lorrenia.mgps.dto;

/** Args of the game comment list request; types: 1 hot comments, 2 all comments. */
public class RequestCommitArgs {
    private int page;
    private int size;
    private int uid;
    private String game_id;
    /**
     * For example, {1, 2} asks for both hot and all comments. The setter stores the caller's array
     * itself, so later changes to it show here.
     */
    private int[] types;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }
}
