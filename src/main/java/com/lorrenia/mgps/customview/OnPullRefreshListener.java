/*
 * Callback XListView2 calls when a refresh starts, by pull or by startRefresh.
 */
package com.lorrenia.mgps.customview;

/**
 * 下拉刷新回调。
 */
public interface OnPullRefreshListener {
    void onRefresh();
}
