/*
 * Frame layout that, once enabled, rotates the text of its first TextView child through an array
 * on a self-reposting two-second runnable. Callers set the texts, call setIsStop(false), then
 * startScroll; stop starts true and startScroll does not clear it, so without setIsStop(false)
 * nothing shows.
 */
package com.lorrenia.mgps.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The download icon of the title bar with a line of text over it that cycles through a text
 * array every two seconds while scrolling is on. The text goes into its first TextView child.
 */
public class ScrollTextViewLayout extends FrameLayout {
    private String[] texts = new String[0];
    private int index;
    private boolean stop = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            TextView text = findText();
            // Any of these ends the loop without reposting, so it must be restarted with
            // startScroll.
            if (stop || texts.length == 0 || text == null) {
                return;
            }
            // With three texts the view shows texts[0], [1], [2], then [0] again.
            text.setText(texts[index++ % texts.length]);
            postDelayed(this, 2000);
        }
    };

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextArray(String[] texts) {
        // A null array becomes empty, which halts the loop at its next run; index restarts at the
        // first text.
        this.texts = texts == null ? new String[0] : texts;
        index = 0;
    }

    public void setIsStop(boolean stop) {
        this.stop = stop;
    }

    public void startScroll() {
        // Removing the pending run first keeps two calls from running two loops.
        removeCallbacks(next);
        post(next);
    }

    public void stopScroll() {
        stop = true;
        removeCallbacks(next);
    }

    private TextView findText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                return (TextView) getChildAt(i);
            }
        }
        return null;
    }
}
