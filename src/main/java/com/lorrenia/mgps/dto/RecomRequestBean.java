package com.lorrenia.mgps.dto;

/** Request body of the game detail calls; same shape as {@link CommonRequestBean}. */
public class RecomRequestBean<T> extends CommonRequestBean<T> {
}
