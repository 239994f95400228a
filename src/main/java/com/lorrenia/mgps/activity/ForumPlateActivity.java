/*
 * Shows one forum's posts: loadPlate asks ForumApi for the first page, then showPlate or
 * showStatus puts the outcome on screen, and tapping a post opens ForumPostDetailActivity_ with
 * its pid. The static helpers errorMessage, postLine, showPosts and openDetailOnClick are also
 * used by the search and detail screens. The posts list is shared state: the click listener holds
 * it and showPosts refills it in place. The subclass overrides loadPlate, showPlate and showStatus
 * to run off and back on the main thread, so calls between them cross threads.
 */
package com.lorrenia.mgps.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's page: its posts from ForumApi.getForumPlateDetail; a post opens its detail.
 */
public class ForumPlateActivity extends BaseActivity {

    /**
     * Page size for the plate request and, through ForumSearchActivity, for search as well.
     */
    static final int PAGE_SIZE = 20;

    ForumApi forumApi;
    int fid;
    String forumName;
    TextView titleText;
    TextView statusText;
    ListView listView;
    final List<ForumBean.ForumPostsBean> posts = new ArrayList<ForumBean.ForumPostsBean>();

    void initViews() {
        // Falls back to a string resource until showPlate receives the server's forum name.
        titleText.setText(StringUtils.isEmpty(forumName) ? getString(R.string.forum_plate_title) : forumName);
        openDetailOnClick(this, listView, posts);
        showStatus(getString(R.string.screen_loading));
        loadPlate();
    }

    void onBackClicked() {
        finish();
    }

    /** Runs on a worker thread. */
    void loadPlate() {
        try {
            CommonRequestFactory.getInstance(this);
            AccountBean account = AccountManager.getInstance(this).getAccountData();
            // Always page 1 of PAGE_SIZE posts; a logged-out user is sent as uid 0 with an empty
            // token.
            ForumResponse<ForumData.ForumForumPlateData> response = forumApi.getForumPlateDetail(fid, 1, PAGE_SIZE,
                    "all", account == null ? 0 : account.getUid(), account == null ? "" : account.getToken(),
                    "plate", "", CommonRequestFactory.getDeviceId());
            // A null response, a non-zero error or missing data all take the else branch, which
            // shows the text chosen by errorMessage.
            if (response != null && response.getError() == 0 && response.getData() != null) {
                showPlate(response.getData());
            } else {
                showStatus(errorMessage(this, response));
            }
        } catch (Exception e) {
            // Network and parse failures end in a generic connection message, so the loading text
            // is not left on screen.
            e.printStackTrace();
            showStatus(getString(R.string.net_connect_failed));
        }
    }

    void showPlate(ForumData.ForumForumPlateData data) {
        ForumBean forum = data.getForum_info();
        // The title changes only when the server returns a non-empty forum name.
        if (forum != null && StringUtils.isNotEmpty(forum.getName())) {
            titleText.setText(forum.getName());
        }
        showPosts(this, listView, statusText, posts, data.getPosts_list());
    }

    void showStatus(String message) {
        statusText.setText(message);
        statusText.setVisibility(View.VISIBLE);
    }

    static String errorMessage(Context context, ForumResponse<?> response) {
        // Prefers the server's own message; a null response or a blank msg gives the generic
        // server-error text.
        return response != null && StringUtils.isNotEmpty(response.getMsg())
                ? response.getMsg() : context.getString(R.string.connect_server_excption);
    }

    /** One line a post: subject, then author and text. */
    static String postLine(ForumBean.ForumPostsBean post) {
        // With subject "Hi", nickname "Ann" and message "ok" the line is "Hi\nAnn：ok"; an empty
        // subject drops the first line.
        String head = StringUtils.isEmpty(post.getSubject()) ? "" : post.getSubject() + "\n";
        return head + post.getNickname() + "：" + post.getMessage();
    }

    static void showPosts(Context context, ListView list, TextView status,
                          List<ForumBean.ForumPostsBean> target, List<ForumBean.ForumPostsBean> items) {
        // The target is refilled rather than replaced because openDetailOnClick captured this same
        // list, so adapter row i and posts.get(i) stay the same post; a null items leaves it
        // empty.
        target.clear();
        if (items != null) {
            target.addAll(items);
        }
        List<String> lines = new ArrayList<String>();
        for (ForumBean.ForumPostsBean post : target) {
            lines.add(postLine(post));
        }
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lines));
        // This replaces the loading text, and the empty message stays visible only when no posts
        // came back.
        status.setText(R.string.screen_empty);
        status.setVisibility(target.isEmpty() ? View.VISIBLE : View.GONE);
    }

    static void openDetailOnClick(final Context context, ListView list, final List<ForumBean.ForumPostsBean> posts) {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read at click time, so it follows the latest showPosts.
                ForumPostDetailActivity_.intent(context).pid(posts.get(position).getPid()).start();
            }
        });
    }
}
