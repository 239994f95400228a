/*
 * Adds no behavior to FrameLayout and offers only the (Context, AttributeSet) constructor, so it
 * is meant to be declared in layout XML.
 */
package com.lorrenia.mgps.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a pulled list; the list itself (XListView2) does the pulling.
 */
public class PtrClassicFrameLayout extends FrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
