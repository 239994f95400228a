/*
 * Builds form bodies for forum POST calls. Each nested bean holds its ids, token and device id,
 * and getParams copies them into a new Spring LinkedMultiValueMap in a fixed key order. Int ids
 * become decimal strings through String.valueOf, e.g. uid 42 becomes "42".
 */
package com.lorrenia.mgps.dto;

import org.springframework.util.LinkedMultiValueMap;

/**
 * Form bodies of the forum server's POST calls.
 */
public class ForumRequestBean {

    public static class ForumFollowRequestBean {
        /**
         * Final and set only by the constructor, so every getParams call yields the same four
         * entries.
         */
        private final int fid;
        private final int uid;
        private final String token;
        private final String device_id;

        public ForumFollowRequestBean(int fid, int uid, String token, String device_id) {
            this.fid = fid;
            this.uid = uid;
            this.token = token;
            this.device_id = device_id;
        }

        public LinkedMultiValueMap<String, String> getParams() {
            // A new map per call, so a caller adding keys to one body does not affect the next.
            LinkedMultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("fid", String.valueOf(fid));
            map.add("uid", String.valueOf(uid));
            map.add("token", token);
            map.add("device_id", device_id);
            return map;
        }
    }

    public static class ForumPostsPraiseRequestBean {
        private final int pid;
        private final int uid;
        private final String token;
        /**
         * Not set by the constructor, so it stays null until setDevice_id runs; if it is still
         * null, LinkedMultiValueMap.add stores a null value under device_id.
         */
        private String device_id;

        public ForumPostsPraiseRequestBean(int pid, int uid, String token) {
            this.pid = pid;
            this.uid = uid;
            this.token = token;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public LinkedMultiValueMap<String, String> getParams() {
            LinkedMultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("pid", String.valueOf(pid));
            map.add("uid", String.valueOf(uid));
            map.add("token", token);
            map.add("device_id", device_id);
            return map;
        }
    }
}
