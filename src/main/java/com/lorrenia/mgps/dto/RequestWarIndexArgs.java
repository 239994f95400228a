/*
 * Holds only the page number; if setPage is never called, page stays 0.
 */
package com.lorrenia.mgps.dto;

/** Arguments of the war index request: the page asked for. */
public class RequestWarIndexArgs {
    private int page;

    public void setPage(int page) {
        this.page = page;
    }
}
