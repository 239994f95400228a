/*
 * Has a single constant, android; valueOf accepts only that exact lowercase name.
 */
package com.lorrenia.mgps.enums;

/** The platform a game runs on; an android game is an APK, installed rather than unzipped. */
public enum PlatformType {
    android
}
