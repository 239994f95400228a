/*
 * Shows the logged-in user's forum posts under the user's name and avatar. onResume compares the
 * current account's uid with shownUid; on a change it shows the loading view and runs loadAccount,
 * loadUserInfo and loadPosts(1). Pull to refresh repeats the last two, and load more asks for
 * currentPage + 1. postList holds the posts on screen, and every change to it is followed by
 * rebuildItems, which rebuilds the adapter rows. Praise shows at once and is reverted on failure;
 * delete and favorite wait for the server's reply.
 */
package com.lorrenia.mgps.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.android.app.component.video.MyVideoView;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.AccountApi;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.customview.LoadMoreListener;
import com.lorrenia.mgps.customview.OnPullRefreshListener;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumRequestBean;
import com.lorrenia.mgps.dto.ForumResponse;
import com.lorrenia.mgps.dto.RewardBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.ptr.PtrClassicFrameLayout;
import com.papa91.fc.aso4.R;

import org.springframework.util.LinkedMultiValueMap;

import java.util.ArrayList;
import java.util.List;

/**
 * My forum posts: the user's name and picture, the user's posts page by page (pull to refresh,
 * load more), praise, delete and favorite; the login button while logged out.
 */
public class ForumMyDynamicActivity extends BaseActivity {
    /**
     * Load-state codes taken by setLoadState; any value outside 0 to 3 falls to the network-error
     * view.
     */
    static final int STATE_LOADING = 0, STATE_CONTENT = 1, STATE_EMPTY = 2, STATE_FAILED = 3, STATE_NET_ERROR = 4;
    /**
     * reqCode values for submitPostAction. showPostMenu maps the first menu item to ACTION_DELETE
     * and the second to ACTION_FAVORITE.
     */
    static final int ACTION_DELETE = 1, ACTION_FAVORITE = 2;
    private final String logTag = ForumMyDynamicActivity.class.getSimpleName();

    ConfigManager preferenceHolder;
    ForumApi forumApi;
    AccountApi accountApi;
    ImageView backImage;
    SimpleDraweeView coverImage;
    RelativeLayout videoLayout;
    XListView2 listView;
    MyVideoView videoView;
    RelativeLayout actionBarLayout;
    LinearLayout loadingLayout;
    ImageView playImage;
    TextView titleText;
    FrameLayout videoContainer;
    PtrClassicFrameLayout ptrFrame;

    /**
     * The posts shown, in the order their pages arrived. Adapter rows are always rebuilt from this
     * list and never edited directly.
     */
    final List<ForumBean.ForumPostsBean> postList = new ArrayList<ForumBean.ForumPostsBean>();
    ForumAdapter adapter;
    int currentPage = 0;
    /** The uid whose info and posts are shown: 0 for a guest, -1 before the first load. */
    int shownUid = -1;

    /**
     * Only praise, post open, post menu and forum open act on this screen; the other callbacks are
     * left empty.
     */
    ForumAdapter.AdapterListener adapterListener = new ForumAdapter.AdapterListener() {
        @Override
        public void onPraiseClick(int pid) {
            // The post is looked up before the login check; for a logged-in user, a pid no longer
            // in postList is ignored.
            ForumBean.ForumPostsBean post = ForumUtils.findPost(postList, pid);
            if (!ForumUtils.isLogin(ForumMyDynamicActivity.this)) {
                showLoginHint(getString(R.string.forum_user_not_login));
            } else if (post != null) {
                // Shown at once; praisePost flips it back if the server refuses.
                ForumUtils.togglePraise(post);
                rebuildItems();
                praisePost(pid);
            }
        }

        @Override
        public void onPostClick(int pid) {
            // The detail screen gets a bean holding only the pid, not the loaded post.
            ForumBean.ForumPostsBean post = new ForumBean.ForumPostsBean();
            post.setPid(pid);
            ForumUtils.startPostDetail(ForumMyDynamicActivity.this, post);
        }

        @Override
        public void onPostMoreClick(int pid) {
            // findPost may return null, which showPostMenu ignores.
            showPostMenu(ForumUtils.findPost(postList, pid));
        }

        @Override
        public void onForumClick(ForumBean bean) {
            ForumUtils.startForum(ForumMyDynamicActivity.this, bean);
        }

        @Override
        public void onMyForumMoreClick() {
        }

        @Override
        public void onHideAdBlockClick(String module) {
        }

        @Override
        public void onShowMoreForumsClick() {
        }

        @Override
        public void onFollowClick(ForumBean forum) {
        }

        @Override
        public void onRecommendFollowClick(ForumBean forum) {
        }

        @Override
        public void onVideoPlayClick(int index) {
        }
    };

    /**
     * Wires the adapter and both list gestures. The first data load waits for onResume.
     */
    void initViews() {
        adapter = new ForumAdapter(this);
        adapter.setListener(adapterListener);
        listView.setPreLoadCount(ForumUtils.PRELOAD_COUNT);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPosts();
            }
        });
        listView.setPullLoadEnable(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pages 1 and 2 shown, currentPage is 2, so this asks for page 3.
                loadPosts(currentPage + 1);
            }
        });
    }

    /** Loads on the first start, and again when the account changed while the screen was away. */
    @Override
    protected void onResume() {
        super.onResume();
        AccountBean account = ForumUtils.getAccount(this);
        // A guest counts as uid 0, so logging out is also a change that reloads the screen.
        int uid = account == null ? 0 : account.getUid();
        // shownUid starts at -1, so the first resume loads for a guest and for any account with
        // another uid. A later resume with the same uid keeps the data already shown.
        if (uid != shownUid) {
            shownUid = uid;
            showLoading();
            loadAccount();
            loadUserInfo();
            loadPosts(1);
        }
    }

    void onLoginClicked() {
        ForumUtils.startLogin(this);
    }

    void onBackClicked() {
        finish();
    }

    /** Background: one page of the user's posts. */
    void loadPosts(int page) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            showNetError();
            return;
        }
        AccountBean account = ForumUtils.getAccount(this);
        // When logged out, the list is cleared through appendPosts with page 1 and the empty state
        // is shown after the hint.
        if (account == null) {
            showLoginHint(getString(R.string.forum_user_not_login));
            appendPosts(new ArrayList<ForumBean.ForumPostsBean>(), 1);
            showEmpty();
            return;
        }
        try {
            // The result of the instance call is not kept; in every request here the call comes
            // before getDeviceId.
            CommonRequestFactory.getInstance(this);
            ForumResponse<ForumData.ForumProfilePostsData> response = forumApi.getProfilePosts(account.getUid(), account.getToken(), page, ForumUtils.PAGE_SIZE, CommonRequestFactory.getDeviceId());
            // A missing reply or missing data gives posts == null, which the branches below
            // handle.
            List<ForumBean.ForumPostsBean> posts = response == null || response.getData() == null ? null : response.getData().getPosts_list();
            if (response == null) {
                showLoadFailed();
            } else if (response.getError() != 0) {
                // A non-zero error keeps the current list and toasts the server's message.
                showErrorMessage(response.getMsg());
            } else if (posts == null || posts.isEmpty()) {
                // An empty first page clears the list and shows the empty state. An empty later
                // page only marks the end and leaves currentPage unchanged, so the next load more
                // asks for the same page again.
                if (page == 1) {
                    appendPosts(new ArrayList<ForumBean.ForumPostsBean>(), 1);
                    showEmpty();
                } else {
                    showNoMore();
                }
            } else {
                appendPosts(posts, page);
            }
        } catch (Exception e) {
            Log.w(logTag, "loadPosts", e);
            showLoadFailed();
        }
        // Runs after every request outcome, exceptions included, to stop the refresh and load-more
        // indicators.
        finishLoadMore();
    }

    void refreshPosts() {
        loadUserInfo();
        loadPosts(1);
    }

    /** Background: the forum server's view of the user (name, picture, unread count). */
    void loadUserInfo() {
        AccountBean account = ForumUtils.getAccount(this);
        if (account == null || !NetworkUtil.isNetworkConnected(this)) return;
        try {
            CommonRequestFactory.getInstance(this);
            // Page 1 with a limit of 0: the reply is read only for user_info, not for posts.
            ForumResponse<ForumData.ForumProfilePostsData> response = forumApi.getProfilePosts(account.getUid(), account.getToken(), 1, 0, CommonRequestFactory.getDeviceId());
            if (response != null && response.getData() != null) {
                updateUserInfo(response.getData().getUser_info());
            }
        } catch (Exception e) {
            Log.w(logTag, "loadUserInfo", e);
        }
    }

    /** Background: the account server's copy of the logged-in account. */
    void loadAccount() {
        AccountBean account = ForumUtils.getAccount(this);
        // The locally stored account is applied first so the login button is right before the
        // request; a successful reply then replaces the title.
        updateAccount(account);
        if (account == null) {
            return;
        }
        try {
            LinkedMultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
            map.add("uid", String.valueOf(account.getUid()));
            map.add("token", account.getToken());
            AccountResultMainBean<AccountBean> result = accountApi.getUserInfo(map);
            // Only flag 1 with a complete messages and data chain counts; anything else leaves the
            // local account on screen.
            if (result != null && result.getFlag() == 1 && result.getMessages() != null && result.getMessages().getData() != null) {
                updateAccount(result.getMessages().getData());
            }
        } catch (Exception e) {
            Log.w(logTag, "loadAccount", e);
        }
    }

    /** Background: sends a praise flipped on screen, and flips it back if refused. */
    void praisePost(int pid) {
        // Stays false unless a reply with error 0 arrives, so exceptions and null replies also
        // revert the praise.
        boolean ok = false;
        try {
            ForumRequestBean.ForumPostsPraiseRequestBean request = ForumUtils.getPraiseRequest(this, pid);
            CommonRequestFactory.getInstance(this);
            request.setDevice_id(CommonRequestFactory.getDeviceId());
            ForumResponse<ForumData.ForumPostsPraiseData> response = forumApi.praisePost(request.getParams());
            ok = response != null && response.getError() == 0;
            // Error 706 also shows the not-logged-in hint, and the revert below still runs.
            if (response != null && response.getError() == 706) {
                showLoginHint(getString(R.string.forum_user_not_login));
            }
        } catch (Exception e) {
            Log.w(logTag, "praisePost", e);
        }
        if (!ok) {
            ForumBean.ForumPostsBean post = ForumUtils.findPost(postList, pid);
            // The post may have left postList in the meantime; then nothing is flipped back.
            if (post != null) ForumUtils.togglePraise(post);
            showToast("点赞失败");
        }
        // rebuildItems redraws every row whatever the argument, which covers both success and
        // revert.
        refreshPostItem(pid);
    }

    /** Background: a post menu action; id is the pid, type the action's name for messages. */
    void submitPostAction(int reqCode, String type, String id, int position, String tag) {
        // id comes from String.valueOf of a pid in showPostMenu, so it parses; the parse sits
        // outside the try.
        int pid = Integer.parseInt(id);
        try {
            LinkedMultiValueMap<String, String> params = ForumUtils.getPostParams(this, pid);
            if (reqCode == ACTION_DELETE) {
                ForumResponse<ForumData.ForumPostsDeleteData> response = forumApi.deletePost(params);
                // onPostDeleteResult handles the delete result, toast included, so this path
                // returns before the generic failure toast.
                onPostDeleteResult(pid, response != null && response.getError() == 0);
                return;
            }
            ForumResponse<ForumData.ForumPostsFavoritesData> response = forumApi.favoritePost(params);
            ForumBean.ForumPostsBean post = ForumUtils.findPost(postList, pid);
            if (response != null && response.getError() == 0 && response.getData() != null && post != null) {
                // The favorite flag is taken from the server's reply rather than flipped locally.
                post.setIs_favorite(response.getData().isFavorite());
                refreshPostItem(position);
                showToast(post.is_favorite() ? "收藏成功" : "已取消收藏");
                return;
            }
        } catch (Exception e) {
            Log.w(tag, type, e);
        }
        // Reached on a null or error reply, missing data, a post no longer in postList, or an
        // exception. type is the menu label, so the failure toast names the action.
        showToast(type + "失败");
    }

    void showPostMenu(final ForumBean.ForumPostsBean post) {
        if (post == null) return;
        // The second label follows the post's current favorite flag, so the menu offers the
        // opposite action.
        final String[] labels = {"删除", post.is_favorite() ? "取消收藏" : "收藏"};
        new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which 0 is the delete item and any other value is favorite; labels[which]
                // becomes the type used in the failure toast and the log.
                submitPostAction(which == 0 ? ACTION_DELETE : ACTION_FAVORITE, labels[which], String.valueOf(post.getPid()), postList.indexOf(post), logTag);
            }
        }).show();
    }

    void appendPosts(List<ForumBean.ForumPostsBean> posts, int page) {
        // Page 1 replaces the list, so a refresh never duplicates posts; later pages append.
        if (page == 1) {
            postList.clear();
        }
        postList.addAll(posts);
        // Remembered so that load more can ask for the following page.
        currentPage = page;
        rebuildItems();
        showContent();
    }

    /** Rebuilds the rows from postList (a row holds a copy of its post's numbers). */
    void refreshPostItem(int position) {
        rebuildItems();
    }

    void rebuildItems() {
        List<ForumAdapter.ForumItem> items = new ArrayList<ForumAdapter.ForumItem>();
        for (ForumBean.ForumPostsBean post : postList) {
            // A post can expand into several adapter items, so the rows are rebuilt post by post.
            items.addAll(ForumUtils.buildPostItems(this, post));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    void onPostDeleteResult(int pid, boolean success) {
        ForumBean.ForumPostsBean post = ForumUtils.findPost(postList, pid);
        // A failed delete, or a post already gone from postList, leaves the list as it is; the
        // toast still reports the outcome.
        if (success && post != null) {
            postList.remove(post);
            rebuildItems();
            if (postList.isEmpty()) showEmpty();
        }
        showToast(success ? "删除成功" : "删除失败");
    }

    void updateAccount(AccountBean account) {
        // The login button shows only when there is no account.
        findViewById(R.id.login).setVisibility(account == null ? View.VISIBLE : View.GONE);
        // An empty nickname leaves the title text as it was.
        if (account != null && StringUtils.isNotEmpty(account.getNickname())) {
            titleText.setText(account.getNickname());
        }
    }

    void updateUserInfo(ForumBean.ForumProfilePostUserInfoBean userInfo) {
        if (userInfo == null) return;
        // Without an avatar source the cover keeps its previous image.
        if (StringUtils.isNotEmpty(userInfo.getAvatar_src())) coverImage.setImageURI(Uri.parse(userInfo.getAvatar_src()));
    }

    void showReward(AccountBean account, RewardBean reward) {
        showToast("获得奖励");
    }

    void showToast(String message) {
        ToastHelper.getInstance(this).show(message);
    }

    void showLoginHint(String message) {
        ToastHelper.getInstance(this).show(message);
    }

    void showErrorMessage(String message) {
        showContent();
        finishLoadMore();
        // An empty server message falls back to the generic connection-failed string.
        showToast(StringUtils.isEmpty(message) ? getString(R.string.net_connect_failed) : message);
    }

    void setLoadState(int state) {
        if (state == STATE_LOADING) showLoading();
        else if (state == STATE_CONTENT) showContent();
        else if (state == STATE_EMPTY) showEmpty();
        else if (state == STATE_FAILED) showLoadFailed();
        else showNetError();
    }

    void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    void showContent() {
        loadingLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    void showEmpty() {
        showContent();
        listView.setNoMore();
    }

    void showLoadFailed() {
        showContent();
        finishLoadMore();
        showToast(getString(R.string.net_connect_failed));
    }

    void showNetError() {
        // Shares the load-failed path: the content view, stopped indicators and the
        // connection-failed toast.
        showLoadFailed();
    }

    void showNoMore() {
        listView.setNoMore();
    }

    void finishLoadMore() {
        // Both indicators are stopped, since the same load serves pull to refresh and load more.
        listView.stopRefresh();
        listView.stopLoadMore();
    }
}
