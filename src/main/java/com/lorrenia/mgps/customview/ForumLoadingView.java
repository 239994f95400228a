/*
 * Full-cover text view that shows loading or failure text over a list and, only while failed,
 * turns a tap into a reload through its callback. The owner drives it with setState; setFailedMsg
 * must come before setState(16), since the message is read when the state is set.
 */
package com.lorrenia.mgps.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The forum list's loading / failure cover. States: 1 loading, 2 loaded (hidden), 16 failed with
 * the failure message, 9 network failure; a failure state reloads on click.
 */
public class ForumLoadingView extends TextView implements View.OnClickListener {
    private LoadingCallback listener;
    private String failedMsg;
    private int state;

    public ForumLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.DKGRAY);
        setOnClickListener(this);
    }

    /**
     * Any state but 2 makes the view visible; a state outside 1, 16 and 9 keeps the previous text.
     */
    public void setState(int state) {
        this.state = state;
        setVisibility(state == 2 ? GONE : VISIBLE);
        if (state == 1) {
            setText("正在加载...");
        } else if (state == 16) {
            setText(failedMsg == null ? "加载失败，点击重试" : failedMsg);
        } else if (state == 9) {
            setText("网络不给力，点击重试");
        }
    }

    /**
     * After reset, taps do nothing until setListener is called again, because onClick needs a
     * listener.
     */
    public void reset() {
        failedMsg = null;
        listener = null;
    }

    public void setFailedMsg(String msg) {
        failedMsg = msg;
    }

    public void setListener(LoadingCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if ((state == 16 || state == 9) && listener != null) {
            // Going to state 1 before the callback makes a second tap during the reload fail the
            // state check.
            setState(1);
            listener.onViewClick(v);
        }
    }

    public abstract static class LoadingCallback {
        public abstract void onReload();

        /**
         * Subclasses may override this to use the tapped view; by default it only calls onReload.
         */
        public void onViewClick(View view) {
            onReload();
        }
    }
}
