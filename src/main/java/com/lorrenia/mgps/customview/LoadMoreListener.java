/*
 * Callback XListView2 calls, once per load, to fetch the next page.
 */
package com.lorrenia.mgps.customview;

/**
 * 列表滑到底部（或点击底部栏）时加载下一页。
 */
public interface LoadMoreListener {
    void onLoadMore();
}
