package com.lorrenia.mgps.dto;

/** Reply to a posted game comment; the screen reads only the reply's flag. */
public class CommitContextDataBean {
}
