/*
 * Wraps the single boolean of a praise reply, read through isVal.
 */
package com.lorrenia.mgps.dto;

/** Reply to a praise: val is false when the user had already praised the comment. */
public class PariseBackData {
    private boolean val;

    public boolean isVal() {
        return val;
    }
}
