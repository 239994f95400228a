/*
 * Immutable and Serializable so it can travel in an intent extra; both fields are fixed at
 * construction and may be null.
 */
package com.lorrenia.mgps.Util;

import java.io.Serializable;

/** A game's icon and name, shown on the detail screen while its detail loads. */
public class ImageInfo implements Serializable {
    private final String imageUrl;
    private final String name;

    public ImageInfo(String imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }
}
