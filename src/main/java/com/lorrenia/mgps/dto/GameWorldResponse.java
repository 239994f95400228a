/*
 * Adds nothing to ResultMainBean; all fields and methods are inherited, with T passed through.
 */
package com.lorrenia.mgps.dto;

public class GameWorldResponse<T> extends ResultMainBean<T> {
}
