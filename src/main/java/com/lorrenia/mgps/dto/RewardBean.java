/*
 * Declares no fields; it is the list element type of DailyCopperResponse.
 */
package com.lorrenia.mgps.dto;

public class RewardBean {
}
