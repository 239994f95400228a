/*
 * ListView that adds pull-to-refresh, drawn as text over its top edge, and load-more through a
 * footer row, a footer tap or scrolling near the end. Touch events measure the pull, which
 * dispatchDraw shows and a release turns into startRefresh; onScroll calls loadMore. The flags
 * refreshing, loadingMore and noMore gate both paths. The owner must call stopRefresh,
 * stopLoadMore or setNoMore when its load finishes, or further loads stay blocked. The view keeps
 * itself as the scroll listener and forwards to the one callers set.
 */
package com.lorrenia.mgps.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more. The refresh header is drawn over the top of the
 * list (no header row, so item positions stay as the adapter's); the load-more footer is a
 * footer row that also loads on click. Load-more fires when a user scroll comes within
 * preLoadCount rows of the end.
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener {
    private final TextView footer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private OnPullRefreshListener refreshListener;
    private int preLoadCount = 1;
    private boolean refreshing, loadingMore, noMore, userScrolled;
    /**
     * downY is -1 when no touch start is recorded; pull is the drawn pull distance in pixels, half
     * the finger's travel.
     */
    private float downY = -1, pull;

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        footer.setTextColor(Color.DKGRAY);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        paint.setTextSize(14 * density);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The super call makes this view the real scroll listener; the overridden
        // setOnScrollListener below only stores the caller's.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setPreLoadCount(int count) {
        preLoadCount = count;
    }

    public void setPullLoadEnable(LoadMoreListener listener) {
        loadMoreListener = listener;
        // Removing first keeps repeated calls from adding the footer twice; a null listener leaves
        // no footer.
        removeFooterView(footer);
        if (listener != null) {
            // The footer is not selectable as a list item, so only its own click listener reacts
            // to taps.
            addFooterView(footer, null, false);
        }
    }

    public void setPullRefreshEnable(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and fires onRefresh, as a finished pull does. */
    public void startRefresh() {
        refreshing = true;
        // A refresh clears noMore, so loading more works again on the new data.
        noMore = false;
        updateFooter();
        invalidate();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        invalidate();
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore() {
        noMore = true;
        loadingMore = false;
        updateFooter();
    }

    public void startLoading() {
        loadingMore = true;
        updateFooter();
    }

    public void stopLoading() {
        stopLoadMore();
    }

    private void loadMore() {
        // Only one load runs at a time, none after setNoMore, and none during a refresh.
        if (loadMoreListener == null || loadingMore || noMore || refreshing) {
            return;
        }
        loadingMore = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        footer.setText(noMore ? "没有更多了" : loadingMore ? "正在加载..." : "点击加载更多");
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            userScrolled = true;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // total counts the footer row. Example: 20 items plus the footer give total 21; with
        // preLoadCount 1 the load fires once first + visible reaches 20. userScrolled is cleared,
        // so it fires once until the next non-idle scroll state, and layout changes without a user
        // scroll never fire it.
        if (userScrolled && total > 0 && first + visible >= total - preLoadCount) {
            userScrolled = false;
            loadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, first, visible, total);
        }
    }

    /** A clickable row takes the down event, so the start of a pull is recorded here. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // A pull counts only when the list is at its very top, a refresh listener exists
                // and no refresh runs; moving upward gives 0.
                pull = (downY >= 0 && atTop && refreshListener != null && !refreshing) ? Math.max(0, (ev.getY() - downY) / 2) : 0;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The threshold is four times the text size: at density 2 the text is 28 px, so
                // pull must exceed 112 px, a finger travel over 224 px. CANCEL counts as a release
                // too.
                boolean release = pull > paint.getTextSize() * 4;
                pull = 0;
                downY = -1;
                invalidate();
                if (release) {
                    startRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing || pull > 0) {
            String text = refreshing ? "正在刷新..." : pull > paint.getTextSize() * 4 ? "松开立即刷新" : "下拉刷新";
            // Drawn after the children so the text lies over the first rows, centred, one and a
            // half text sizes below the top padding.
            canvas.drawText(text, getWidth() / 2f, getPaddingTop() + paint.getTextSize() * 1.5f, paint);
        }
    }
}
