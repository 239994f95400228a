package com.lorrenia.mgps.dto;

import java.io.Serializable;

/** Extra context a caller may hand the detail screen; passed on to the detail request as is. */
public class ExtBean implements Serializable {
}
