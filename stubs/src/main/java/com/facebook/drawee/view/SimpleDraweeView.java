// Stand-in for Fresco's SimpleDraweeView: an ImageView that takes an image URI. It keeps the URI
// and fetches or draws nothing (an image renderer is not rebuilt).
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
    }

    public Uri getImageUri() {
        return uri;
    }
}
