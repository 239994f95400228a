/*
 * Takes a type parameter T, yet declares no fields or methods.
 */
package com.lorrenia.mgps.dto;

public class GameOLDataBean<T> {
}
