/*
 * Searches forum posts by keyword: onSearchClicked checks the input and starts search, which calls
 * ForumApi.getSearchQuery and hands the result to showResults or showStatus. It reuses
 * ForumPlateActivity's helpers, so results, the empty message and tap-to-detail behave as on the
 * plate screen, with posts as the list shared by the click listener and showPosts.
 */
package com.lorrenia.mgps.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Forum search: a keyword and the posts ForumApi.getSearchQuery finds; a post opens its detail.
 */
public class ForumSearchActivity extends BaseActivity {

    ForumApi forumApi;
    EditText keywordEdit;
    TextView statusText;
    ListView resultList;
    final List<ForumBean.ForumPostsBean> posts = new ArrayList<ForumBean.ForumPostsBean>();

    void initViews() {
        ForumPlateActivity.openDetailOnClick(this, resultList, posts);
        // Hidden until the first search, so no empty message appears before one has run.
        statusText.setVisibility(View.GONE);
    }

    void onBackClicked() {
        finish();
    }

    void onSearchClicked() {
        // Trimmed so that whitespace-only input counts as empty below.
        String keyword = keywordEdit.getText().toString().trim();
        // An empty keyword makes no request; only a hint toast shows.
        if (StringUtils.isEmpty(keyword)) {
            ToastHelper.getInstance(this).show(getString(R.string.forum_search_hint));
            return;
        }
        showStatus(getString(R.string.screen_loading));
        search(keyword);
    }

    /** Runs on a worker thread. */
    void search(String keyword) {
        try {
            CommonRequestFactory.getInstance(this);
            // Always page 1 of ForumPlateActivity.PAGE_SIZE results; no account data is sent.
            ForumResponse<ForumData.ForumSearchQueryData> response = forumApi.getSearchQuery(1,
                    ForumPlateActivity.PAGE_SIZE, keyword, CommonRequestFactory.getDeviceId());
            if (response != null && response.getError() == 0 && response.getData() != null) {
                showResults(response.getData());
            } else {
                showStatus(ForumPlateActivity.errorMessage(this, response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showStatus(getString(R.string.net_connect_failed));
        }
    }

    void showResults(ForumData.ForumSearchQueryData data) {
        // showPosts refills posts in place, so taps keep matching the rows.
        ForumPlateActivity.showPosts(this, resultList, statusText, posts, data.getPosts_list());
    }

    void showStatus(String message) {
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }
}
