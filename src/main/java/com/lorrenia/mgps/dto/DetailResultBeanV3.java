/*
 * An empty class that declares no fields and no methods.
 */
package com.lorrenia.mgps.dto;

public class DetailResultBeanV3 {
}
