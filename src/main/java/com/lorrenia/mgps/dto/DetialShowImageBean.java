/*
 * Wraps a Serializable Remote that holds a path string; both levels are read-only, so getRemote()
 * can return null before getPath() is reached.
 */
package com.lorrenia.mgps.dto;

import java.io.Serializable;

/** One screenshot of a game. */
public class DetialShowImageBean implements Serializable {
    private Remote remote;

    public Remote getRemote() {
        return remote;
    }

    public static class Remote implements Serializable {
        private String path;

        public String getPath() {
            return path;
        }
    }
}
