/*
 * Adds nothing to ResultMainBean; it only gives the same envelope another name.
 */
package com.lorrenia.mgps.dto;

public class UploadResultMainBean<T> extends ResultMainBean<T> {
}
