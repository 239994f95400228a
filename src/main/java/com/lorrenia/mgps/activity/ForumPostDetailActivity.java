/*
 * Loads one post and its comments: loadDetail picks the anonymous or logged-in endpoint, then
 * showDetail fills in the subject, the post text and a simple comment list, or showStatus shows an
 * error. Failure text comes from ForumPlateActivity.errorMessage. As on the plate screen, the
 * subclass moves loadDetail to a worker thread and runs showDetail and showStatus on the main
 * thread.
 */
package com.lorrenia.mgps.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A post and its comments, from ForumApi.getPostDetail (getPostDetailForUser when logged in).
 */
public class ForumPostDetailActivity extends BaseActivity {

    /**
     * Sent together with 0 and "asc" to both detail endpoints.
     */
    static final int COMMENT_LIMIT = 20;

    ForumApi forumApi;
    int pid;
    TextView titleText;
    TextView messageText;
    TextView statusText;
    ListView commentList;

    void initViews() {
        titleText.setText(R.string.forum_post_detail_title);
        showStatus(getString(R.string.screen_loading));
        loadDetail();
    }

    void onBackClicked() {
        finish();
    }

    /** Runs on a worker thread. */
    void loadDetail() {
        try {
            CommonRequestFactory.getInstance(this);
            String deviceId = CommonRequestFactory.getDeviceId();
            AccountBean account = AccountManager.getInstance(this).getAccountData();
            // A logged-in user's uid and token go to getPostDetailForUser; otherwise the anonymous
            // call gets the same paging arguments and device id.
            ForumResponse<ForumData.ForumPostsData> response = account == null
                    ? forumApi.getPostDetail(pid, COMMENT_LIMIT, 0, "asc", deviceId, "detail", "")
                    : forumApi.getPostDetailForUser(pid, COMMENT_LIMIT, 0, "asc", account.getUid(),
                    account.getToken(), deviceId, "detail", "");
            // post_info is checked here because showDetail dereferences it without a check.
            if (response != null && response.getError() == 0 && response.getData() != null
                    && response.getData().getPost_info() != null) {
                showDetail(response.getData());
            } else {
                showStatus(ForumPlateActivity.errorMessage(this, response));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception replaces the loading text with a connection-failed message.
            showStatus(getString(R.string.net_connect_failed));
        }
    }

    void showDetail(ForumData.ForumPostsData data) {
        ForumBean.ForumPostsBean post = data.getPost_info();
        titleText.setText(post.getSubject());
        messageText.setText(post.getNickname() + "：" + post.getMessage());
        List<String> lines = new ArrayList<String>();
        // A null comment list gives an empty list and a count of 0.
        if (data.getComment_list() != null) {
            for (ForumBean.ForumPostsBean comment : data.getComment_list()) {
                lines.add(comment.getNickname() + "：" + comment.getMessage());
            }
        }
        commentList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
        // The status stays visible after success and now shows the count; for example, 3 comments
        // format the resource with 3.
        showStatus(getString(R.string.forum_comment_count, lines.size()));
    }

    void showStatus(String message) {
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }
}
