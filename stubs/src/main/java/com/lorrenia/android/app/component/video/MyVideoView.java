// Stand-in for the shared library's video view (a video player is not rebuilt): a plain view
// that the layouts can hold.
package com.lorrenia.android.app.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MyVideoView extends View {

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
