// Stand-in for the maker's shared library (image loading over Fresco): hands the image's URI to
// Fresco's SimpleDraweeView, which loads it through the image pipeline.
package com.lorrenia.android.app.common.utils;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageLoader {

    public static void display(SimpleDraweeView view, String url) {
        if (view != null && url != null && !url.isEmpty()) {
            view.setImageURI(Uri.parse(url));
        }
    }

    /** Shows the placeholder resource until (and unless) an image URL is given; size is the icon's edge in px. */
    public static void displayWithPlaceholder(SimpleDraweeView view, int placeholder, String url, int size) {
        if (view == null) {
            return;
        }
        view.setImageResource(placeholder);
        view.setMaxWidth(size);
        view.setMaxHeight(size);
        display(view, url);
    }

    /** Edge of a game icon in px (60 dp). */
    public static int getIconSize(Context context) {
        return (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
