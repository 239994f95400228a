/*
 * Adds nothing to ResultMainBean; everything is inherited, with T passed through.
 */
package com.lorrenia.mgps.dto;

public class AccountResultBean<T> extends ResultMainBean<T> {
}
