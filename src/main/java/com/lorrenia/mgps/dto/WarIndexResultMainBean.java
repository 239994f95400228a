package com.lorrenia.mgps.dto;

/** Envelope of the war index reply: {"flag":1,"messages":{"data":T}}, the same as {@link ResultMainBean}. */
public class WarIndexResultMainBean<T> extends ResultMainBean<T> {
}
