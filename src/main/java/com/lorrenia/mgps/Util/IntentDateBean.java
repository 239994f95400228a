/*
 * Immutable and Serializable, so it can ride in an intent extra; the object must be Serializable
 * as well, as ImageInfo and Boolean are. Because it is typed Object, a receiver has to check its
 * runtime type before use, and it may be null.
 */
package com.lorrenia.mgps.Util;

import java.io.Serializable;

/**
 * What a caller hands the detail screen (extra "intentdate"): the game's crc and an optional
 * object, an {@link ImageInfo} to show before the detail loads or a Boolean that starts the
 * download at once.
 */
public class IntentDateBean implements Serializable {
    private final String crc_link_type_val;
    private final Object object;

    public IntentDateBean(String crc_link_type_val, Object object) {
        this.crc_link_type_val = crc_link_type_val;
        this.object = object;
    }

    public String getCrc_link_type_val() {
        return crc_link_type_val;
    }

    public Object getObject() {
        return object;
    }
}
