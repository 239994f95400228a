/*
 * Adds nothing to AccountresultData; its only data is the inherited user of type T.
 */
package com.lorrenia.mgps.dto;

public class AccountLoginresultData<T> extends AccountresultData<T> {
}
