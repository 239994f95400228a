/*
 * Drives the forum home list: a banner row, a grid of followed or recommended forums, an optional
 * ad block and a paged post feed, all flattened into one ForumItem list for ForumAdapter. Loading
 * reads banner, welcome forums and posts from ForumTable rows first, then fetches the same three
 * from the network, and each loader stores into the shared volatile fields before rebuildItems
 * regenerates every row. Each loader outcome goes to setLoadState, which collects failure bits and
 * decides when ForumLoadingView shows a failure page. Follow and praise flip local state before
 * their request and keep or undo the flip from the reply. Video playback runs in the host activity
 * through MainCallback bundles, whose player position is recomputed as the list scrolls.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.DialogFactory;
import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.account.AccountApi;
import com.lorrenia.mgps.account.BannerApi;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.customview.CustomDialog;
import com.lorrenia.mgps.customview.ForumLoadingView;
import com.lorrenia.mgps.customview.LoadMoreListener;
import com.lorrenia.mgps.customview.OnPullRefreshListener;
import com.lorrenia.mgps.customview.PopupFactory;
import com.lorrenia.mgps.customview.PostActionPopup;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.db.manager.ForumTableManager;
import com.lorrenia.mgps.db.tables.ForumTable;
import com.lorrenia.mgps.dialog.ConfirmDialog;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBannerBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumRequestBean;
import com.lorrenia.mgps.dto.ForumResponse;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.helper.MainCallback;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Scroll callbacks from the list keep the host activity's video player lined up with the playing
 * row and resume image loading once scrolling stops.
 */
public class ForumWelcomeFragment extends Fragment implements AbsListView.OnScrollListener {
    private final String logTag = ForumWelcomeFragment.class.getSimpleName();
    /**
     * pageSize is the number of forum cells the grid shows. Both section builders round it up to a
     * multiple of rowGroupSize and may lower it to the list length, so its value can change during
     * any rebuild.
     */
    private final int rowGroupSize = 4;
    private final int minPageSize = 2;
    private volatile int pageSize = minPageSize;
    private final int maxCount = 10;
    private final int preloadCount = 3;
    /**
     * Index into items of the row whose video the host activity plays, or -1 for none. It is
     * compared with visible list positions shifted by headerOffset.
     */
    private int playingIndex = -1;
    int headerOffset = 0;
    /**
     * postsPage is the last feed page that returned posts. postsPageState is 0 when idle, holds
     * the page number while loadPostsPage fetches it, and becomes -1 once a page comes back empty.
     * At -1 paging stops until a pull refresh or a stale reload sets it back to 0.
     */
    private int postsPage = 0;
    private int postsPageState = 0;

    /**
     * Failure codes are bit patterns that setLoadState ORs together. stateLoaded and stateCacheOk
     * lie above the low byte, so they share no bit with any failure code.
     */
    private final int stateNone = 0;
    private final int stateCacheOk = 0x0100;
    private final int stateLoaded = 0x0200;
    private final int stateWelcomeFail = 0x11;
    private final int stateBannerFail = 0x21;
    private final int stateRemoteFail = 0x22;
    private final int statePostsFail = 0x24;
    private final int stateBannerCacheFail = 0x41;
    private final int stateWelcomeCacheFail = 0x42;
    private final int statePostsCacheFail = 0x44;

    /**
     * Becomes stateLoaded once any loader succeeds, and from then on setLoadState ignores every
     * call. Before that it collects failure bits.
     */
    private int loadState = stateNone;
    /**
     * -1 until the first checkLoginChange, then 1 or 0 for the login state seen last. When it no
     * longer matches the current state, a full refresh follows.
     */
    int followMode = -1;
    ForumAdapter adapter;
    XListView2 listView;
    ConfigManager preferenceHolder;
    ForumLoadingView loadingView;
    RelativeLayout emptyLayout;
    ImageView refreshIcon;
    private ConfirmDialog confirmDialog;
    AccountApi feedApi;
    BannerApi bannerApi;
    ForumApi forumApi;
    String netErrorMsg;
    String connectErrorMsg;

    OnPullRefreshListener refreshListener;
    RelativeLayout actionBarLayout;
    RelativeLayout profileMessageLayout, searchLayout;
    ImageView backImage;
    TextView titleText;
    TextView profileMessageFlag;
    TextView profileMessageFlagNoNum;

    /**
     * rebuildItems never reads this list. It counts toward loadInitialData's emptiness check, and
     * syncFollowState updates its follow flags.
     */
    private volatile List<ForumBean> hotForums;

    /**
     * 关注的版块
     */
    private volatile List<ForumBean> followedForums;
    /**
     * 推荐关注
     */
    private volatile List<ForumBean> recommendedForums;

    private volatile List<ForumBean.ForumTopicBean> topicList;

    /**
     * topAd feeds the MID_BLOCK row placed after the third post, midAd feeds the TOP_BLOCK row at
     * the head of the list, and adBlockAd feeds the AD_BLOCK row after the forum grid.
     * bindHeaderViews creates all three, and the loaders replace their contents rather than the
     * objects.
     */
    volatile ForumBean.ForumWelcomeAdBean topAd;
    volatile ForumBean.ForumWelcomeAdBean midAd;
    volatile ForumBean.ForumWelcomeAdBean adBlockAd;
    /**
     * Every loaded feed post in order. Page 1 replaces the list and later pages append to it.
     * Praise, delete and best changes mutate it, then rebuild the rows.
     */
    volatile List<ForumBean.ForumPostsBean> postList;

    /**
     * Flat row list shown by the adapter. Only rebuildItems clears it, and every row builder
     * appends to it during a rebuild.
     */
    volatile List<ForumAdapter.ForumItem> items;
    private Context context;

    private static final int ACTION_NONE = 0;
    private static final int ACTION_LOGIN = 1;
    /**
     * Holds an action that needed a login. runPendingAction performs it on the next resume or tab
     * selection and then clears it whether or not it ran.
     */
    private int pendingAction = ACTION_NONE;

    ForumAdapter.AdapterListener adapterListener = new ForumAdapter.AdapterListener() {
        @Override
        public void onMyForumMoreClick() {
            // A logged-in user's followed list goes along to the target screen. A logged-out user
            // gets a login prompt instead.
            if (ForumUtils.isLogin(context)) {
                ForumUtils.startMyForum(context, followedForums);
            } else {
                ForumUtils.startLoginTips(context);
            }
        }

        @Override
        public void onPraiseClick(int pid) {
            // No token: show a toast. Guest account: show the login dialog. Otherwise the praise
            // flips locally before the request, and praisePost undoes it on error 706 or a failure.
            if (!isLoggedIn(context)) {
                showLoginHint(context.getString(R.string.forum_user_not_login));
            } else if (!isLoggedInWithAccount()) {
                showLoginDialog();
            } else {
                togglePraise(pid);
                praisePost(pid);
            }
        }

        @Override
        public void onForumClick(ForumBean bean) {
            // Without a login the forum opens without the followed list, so the target screen gets
            // no follow context.
            if (ForumUtils.isLogin(context)) {
                ForumUtils.startForum(context, bean, followedForums);
            } else {
                ForumUtils.startForum(context, bean);
            }
        }

        @Override
        public void onHideAdBlockClick(String module) {
            showHideAdDialog(module);
        }

        @Override
        public void onShowMoreForumsClick() {
            // Example: from 2 this gives 6, and the section builder rounds 6 up to 8 cells. The
            // next tap gives 12, which is already a multiple of 4.
            pageSize = pageSize + rowGroupSize;
            rebuildItems();
        }

        @Override
        public void onPostClick(int pid) {
            // Only the pid is set. The detail screen receives a bean whose other fields hold their
            // defaults.
            ForumBean.ForumPostsBean post = new ForumBean.ForumPostsBean();
            post.setPid(pid);
            ForumUtils.startPostDetail(getActivity(), post);
        }

        @Override
        public void onFollowClick(ForumBean forum) {
            // Unfollowing goes through the confirm dialog first, while following calls
            // toggleFollow directly. The second argument, false here and true for recommended
            // cells, decides whether the list is rebuilt once more after the reply.
            if (forum.is_follow()) {
                showUnfollowDialog(forum);
            } else {
                toggleFollow(forum, false);
            }
        }

        @Override
        public void onPostMoreClick(int pid) {
            showPostActions(findPostById(pid));
        }

        @Override
        public void onRecommendFollowClick(ForumBean forum) {
            if (forum.is_follow()) {
                showUnfollowDialog(forum);
            } else {
                toggleFollow(forum, true);
            }
        }

        @Override
        public void onVideoPlayClick(int index) {
            // index is a position in items, so the cast holds only for a POST_VIDEO_THUMBNAIL row.
            // The play command carries the index as text, the video URL and the thumbnail.
            // updateVideoPosition then moves the player onto that row.
            ForumAdapter.ForumItem.VideoThumbData data = (ForumAdapter.ForumItem.VideoThumbData) items.get(index).getData();
            playingIndex = index;
            if (mainCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("key_mediacmd",
                        MGMainActivity.MediaCommand.CMD_PLAY.name());
                bundle.putStringArray("key_mediacmd_params", new String[]{"" + playingIndex, data.video, data.thumb});
                mainCallback.callbackPlayVideo(bundle);
                updateVideoPosition();
            }
        }

    };

    /**
     * Closes the list's refresh and load-more indicators and stops the spinning icon. When paging
     * has reached -1, it also puts the list into its no-more state.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listView.stopRefresh();
            listView.stopLoadMore();
            if (postsPageState == -1) {
                listView.setNoMore();
            }
            stopRefreshAnimation();
        }
    };

    boolean hasLoaded = false;
    /**
     * Keyed by forum id while a follow request is in flight, so a second tap on the same forum
     * returns early. toggleFollow removes the entry in its finally block, and only the keys are
     * ever read.
     */
    LinkedHashMap<Integer, Boolean> pendingFollows = new LinkedHashMap<Integer, Boolean>();
    MainCallback mainCallback = null;

    PostActionPopup.PostActionListener postActionListener = new PostActionPopup.PostActionListener() {

        @Override
        public void onActionStart() {
        }

        @Override
        public void onActionStart(int pid) {
        }

        @Override
        public void onDeleteResult(int pid, boolean success) {
            onPostDeleteResult(pid, success);
        }

        @Override
        public void onFavoriteChanged(ForumBean.ForumPostsBean post) {
            // 收藏或取消收藏
            ForumBean.ForumPostsBean tPost = findPostById(post.getPid());
            // Only the flag is copied and no rebuild follows, because no row built in this class
            // reads the favorite state.
            if (tPost != null) {
                tPost.setIs_favorite(post.is_favorite());
            }
        }

        @Override
        public void onBestChanged(ForumBean.ForumPostsBean post) {
            // 加精或者撤销加精
            ForumBean.ForumPostsBean tPost = findPostById(post.getPid());
            // The rebuild is needed because the best flag is copied into the subject or message
            // row data when rows are built.
            if (tPost != null) {
                tPost.setBest(post.getBest());
                rebuildItems();
            }
        }

        @Override
        public void onPostUpdated(ForumBean.ForumPostsBean post) {
        }

    };

    private CustomDialog progressDialog = null;
    private CustomDialog loginDialog = null;

    /**
     * A fling pauses Fresco's image requests. onScrollStateChanged resumes them once the list goes
     * idle.
     */
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            Fresco.getImagePipeline().pause();
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    });

    /**
     * Stores the whole banner payload as JSON under the ForumWelcomeBanner type, with the save
     * time in whole seconds. loadCachedBanner parses that same row back.
     */
    private void cacheBanner(ForumBannerBean.ForumBannerMessagesData bannerData) {
        String data = ForumUtils.toJson(bannerData);

        ForumTable table = new ForumTable();
        table.setType(ForumBean.ForumEvent.ForumWelcomeBanner.name());
        table.setArgs1(data);
        table.setTime(String.valueOf(System.currentTimeMillis() / 1000L));

        ForumTableManager.getInstance().save(table);
    }

    /**
     * 标记加贴
     *
     * @param bean
     * @param addMidBlock
     */
    private void addPostItems(ForumBean.ForumPostsBean bean, boolean addMidBlock) {
        // Appends one post's rows in this order: header, optional subject, optional message, at
        // most one media row, footer. The header is flagged as the user's own post when the post's
        // uid matches the stored account. The addMidBlock value only travels in the header data.
        AccountBean curUser = AccountManager.getInstance(context).getAccountData();
        ForumAdapter.ForumItem item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_HEADER, new ForumAdapter.ForumItem.PostHeaderData(addMidBlock, bean.getAvatar_src(), bean.getNickname(), bean.getAdd_time(), bean.getFirst() > 0, bean.getPid(), bean.getFid(), curUser != null && bean.getUid() == curUser.getUid(), bean.getForum_auth() == 1, bean.getVip_level(), bean.getSvip_level()));
        items.add(item);
        // 标题
        if (bean.getSubject() != null && !StringUtils.isEmpty(bean.getSubject().trim())) {
            item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_SUBJECT, new ForumAdapter.ForumItem.PostSubjectData(bean.getBest() > 0, bean.getSubject(), bean.getPid(), bean.getFid(), bean.getHelp() > 0, bean.getHelp_money() + "", bean.getTag_info()));
            items.add(item);
        }
        // True when the subject is null or blank. The message row then carries the best, help and
        // tag markers the subject row would have shown; otherwise it gets false or null for them.
        // Example: a post with a blank subject and a non-blank message yields header, a message
        // row with the best flag, any media row, and the footer.
        boolean useSubject = (bean.getSubject() == null || StringUtils.isEmpty(bean.getSubject().trim())) ? true : false;
        // 摘要
        if (!(StringUtils.isEmpty(bean.getMessage())) && !(StringUtils.isEmpty(bean.getMessage().trim()))) {
            SpannableStringBuilder add_tip = ForumUtils.buildMessageSpan(context, bean.getMessage(), useSubject, bean.getHelp() > 0, bean.getHelp_money() + "", bean.getTag_info());
            ForumAdapter.ForumItem.PostMessageData post_message = new ForumAdapter.ForumItem.PostMessageData(useSubject ? (bean.getBest() > 0) : false, bean.getMessage(), bean.getPid(), bean.getFid(), useSubject ? (bean.getHelp() > 0) : false, bean.getHelp_money() + "", useSubject ? bean.getTag_info() : null, useSubject, add_tip);
            item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_MESSAGE, post_message);
            items.add(item);
            adapter.getMessageCache().add(post_message);
        }
        List<ForumBean.ForumPostsBean.ResBean> res_list = bean.getRs_list();
        List<String> pics = new ArrayList<String>();
        boolean hasVideo = bean.isAttach_video();
        String video = "", thumb = "";
        // Every picture URL is collected in order. Only the first video resource is kept, because
        // the video branch requires video to still be empty.
        for (int i = 0; res_list != null && i < res_list.size(); i++) {
            ForumBean.ForumPostsBean.ResBean resb = res_list.get(i);
            if (resb.getType().equals("pic")) {
                pics.add(resb.getRaw());
            } else if (resb.getType().equals("video") && StringUtils.isEmpty(video)) {
                thumb = resb.getThumb();
                video = resb.getRaw();
            }
        }
        String videoTitle = StringUtils.isNotEmpty(bean.getSubject()) ? bean.getSubject() : (StringUtils.isNotEmpty(bean.getMessage()) ? bean.getMessage() : "");
        // The attach_video flag, not the resource list, picks the media row. A flagged post with
        // no video resource gets a video row with empty URL strings. An image row receives both
        // the full resource list and the picture URLs.
        if (hasVideo) {
            ForumAdapter.ForumItem.VideoThumbData postVideoThumb = new ForumAdapter.ForumItem.VideoThumbData(thumb, video, videoTitle);
            item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_VIDEO_THUMBNAIL, postVideoThumb);
            items.add(item);
        } else if (res_list != null && res_list.size() != 0) {
            ForumAdapter.ForumItem.ImageThumbData postImageThumb = new ForumAdapter.ForumItem.ImageThumbData(res_list, pics, bean.getPid());
            item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_IMAGE_THUMBNAIL, postImageThumb);
            items.add(item);
        }

        // 尾
        item = new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_FOOTER, new ForumAdapter.ForumItem.PostFooterData(bean.getPid(), bean.getFid(),
                bean.getFname(), bean.getView(), bean.getCommit(), bean.getPraise(), bean.is_praise(), false));
        items.add(item);
    }

    /**
     * Same storage format as cacheBanner, under the ForumWelcome type. loadCachedWelcome reads it
     * back.
     */
    private void cacheWelcome(ForumData.ForumForumWelcomeData data) {
        String strData = ForumUtils.toJson(data);

        ForumTable table = new ForumTable();
        table.setType(ForumBean.ForumEvent.ForumWelcome.name());
        table.setArgs1(strData);
        table.setTime(String.valueOf(System.currentTimeMillis() / 1000L));

        ForumTableManager.getInstance().save(table);
    }

    /**
     * An empty or missing post list is not written, so an empty reply cannot replace a cached feed
     * that had posts.
     */
    private void cachePosts(ForumData.ForumForumWelcomePostsData data) {
        if (data == null) return;
        List<ForumBean.ForumPostsBean> posts = data.getPosts_list();
        if (posts == null || posts.size() == 0) return;
        String strData = ForumUtils.toJson(data);
        ForumTable table = new ForumTable();
        table.setType(ForumBean.ForumEvent.ForumWelcomePosts.name());
        table.setArgs1(strData);
        table.setTime(String.valueOf(System.currentTimeMillis() / 1000L));

        ForumTableManager.getInstance().save(table);
    }

    /**
     * 标记加贴
     *
     * @param posts
     * @param addMidBlock 需要标记的下标
     */
    private void addPostsMarked(List<ForumBean.ForumPostsBean> posts, int... addMidBlock) {
        // addMidBlock holds indices within posts whose header gets the mid-block flag.
        // rebuildItems passes 0 or -1, and -1 matches no index. An exception ends the loop, but
        // rows added before it stay in items.
        if (posts == null || posts.size() == 0) return;
        List<Integer> replace = new ArrayList<Integer>();
        for (int i = 0; addMidBlock != null && i < addMidBlock.length; i++) {
            replace.add(addMidBlock[i]);
        }
        try {
            for (int i = 0; i < posts.size(); i++) {
                boolean useBlock = replace.contains(i);
                addPostItems(posts.get(i), useBlock);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The else-if fires only when followMode disagrees with the current login: with mode 1 and
     * logged in the first clause is false, and with mode 0 and logged out the second is false.
     * Example: mode 0 from earlier, now logged in, both clauses are true, so the mode becomes 1
     * and the list refreshes from the top.
     */
    private void checkLoginChange() {
        if (followMode == -1) {
            updateFollowMode();
        } else if ((followMode != 1 || !ForumUtils.isLogin(context))
                && (followMode != 0 || ForumUtils.isLogin(context))) {
            updateFollowMode();
            scrollToTopAndRefresh();
        }
    }

    private void updateFollowMode() {
        if (ForumUtils.isLogin(context)) {
            followMode = 1;
        } else {
            followMode = 0;
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void bindHeaderViews() {
        // The action bar views belong to the host activity's window, so context must already be
        // that Activity, which initialize ensures by setting it first.
        Window window = ((Activity) context).getWindow();

        actionBarLayout = (RelativeLayout) window.findViewById(R.id.actionbarLayout);
        backImage = (ImageView) window.findViewById(R.id.back_image);
        titleText = (TextView) window.findViewById(R.id.forum_title_center);
        profileMessageLayout = (RelativeLayout) window.findViewById(R.id.myProfileMessage);
        searchLayout = (RelativeLayout) window.findViewById(R.id.search);
        profileMessageFlag = (TextView) window.findViewById(R.id.profileMessageFlag);
        profileMessageFlagNoNum = (TextView) window.findViewById(R.id.profileMessageFlagNoNum);

        backImage.setVisibility(View.GONE);
        titleText.setVisibility(View.VISIBLE);
        profileMessageFlagNoNum.setVisibility(View.GONE);
        profileMessageFlag.setVisibility(View.GONE);
        profileMessageLayout.setVisibility(View.GONE);

        searchLayout.setVisibility(View.VISIBLE);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumUtils.startSearch(v.getContext());
            }
        });

        profileMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileClicked();
            }
        });

        LayoutInflater.from(getActivity()).inflate(R.layout.mg_forum_welcome_header, null);
        // 初始化头部数据
        followedForums = new ArrayList<ForumBean>();
        // The lists, ad holders and adapter created here must exist before any loader runs. This
        // is why initialize calls this method before loadInitialData.
        recommendedForums = new ArrayList<ForumBean>();
        hotForums = new ArrayList<ForumBean>();
        postList = new ArrayList<ForumBean.ForumPostsBean>();
        topAd = new ForumBean.ForumWelcomeAdBean();
        midAd = new ForumBean.ForumWelcomeAdBean();
        adBlockAd = new ForumBean.ForumWelcomeAdBean();
        topAd.setPosition(3);
        items = new ArrayList<ForumAdapter.ForumItem>();
        adapter = new ForumAdapter(getActivity());
        adapter.setListener(adapterListener);
        listView.setPreLoadCount(ForumUtils.PRELOAD_COUNT);
        listView.setAdapter(adapter);

        // Requests the page after the last loaded one. When loadPostsPage has just set -1 because
        // that page was empty, finishLoadMore runs once more so the indicator closes in the
        // no-more state.
        listView.setPullLoadEnable(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!NetworkUtil.isNetworkConnected(context)) {
                    showToast(getString(R.string.net_connect_failed));
                    finishLoadMore();
                    return;
                }

                loadPostsPage(postsPage + 1);

                if (postsPageState == -1) {
                    finishLoadMore();
                }
            }
        });
        refreshListener = new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, finishLoadMore also ends the pull-refresh indicator, because its
                // handler stops both. Resetting pageSize folds the forum grid back to its first
                // rows, and postsPageState 0 lets paging resume after a no-more state.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    showToast(getString(R.string.net_connect_failed));
                    finishLoadMore();
                    return;
                }
                // 重置
                pageSize = minPageSize;
                postsPageState = 0;
                refreshAll();
            }
        };
        listView.setPullRefreshEnable(refreshListener);

        listView.setOnScrollListener(this);
        startListLoading();
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false, so the list still handles every event. The detector
                // only watches for flings.
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    private void loadInitialData() {
        // The load state returns to stateNone only when nothing is on screen: no posts, no ad
        // beans in any of the three ad slots and no hot forums. setLoadState ignores this reset if
        // loadState is already stateLoaded. The cache is shown before the network refresh, so the
        // list can fill even when offline.
        if ((postList == null || postList.size() == 0) && (topAd == null || topAd.getAdBeans() == null || topAd.getAdBeans().size() == 0) && (midAd == null || midAd.getAdBeans() == null || midAd.getAdBeans().size() == 0) && (adBlockAd == null || adBlockAd.getAdBeans() == null || adBlockAd.getAdBeans().size() == 0) && (hotForums == null || hotForums.size() == 0))
            setLoadState(stateNone);
        loadCachedData();

        // load from network
        if (NetworkUtil.isNetworkConnected(context)) {
            refreshAll();
        } else {
            showToast(getString(R.string.net_connect_failed));
            setLoadState(stateWelcomeFail);
        }
    }

    /**
     * Each banner group uses only its first entry. Unlike the network path it does not rebuild,
     * because loadCachedData ends with a rebuild. A missing row, blank JSON, a null parse result
     * or any exception all report stateBannerCacheFail.
     */
    private void loadCachedBanner() {
        try {
            ForumTable table = ForumTableManager.getInstance().query(ForumBean.ForumEvent.ForumWelcomeBanner);
            if (StringUtils.isEmpty(table.getArgs1())) {
                setLoadState(stateBannerCacheFail);
                return;
            }
            ForumBannerBean.ForumBannerMessagesData bannerData = ForumUtils.parseBannerData(table.getArgs1());
            if (bannerData != null) {
                // 顶栏
                List<ForumBannerBean.ForumBannerDataBannerCellBean> topBeans = null;
                if (bannerData.getTop() != null && bannerData.getTop().size() != 0) {
                    ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getTop().get(0);
                    topBeans = dataBean.getBanner();
                }
                // 中部
                List<ForumBannerBean.ForumBannerDataBannerCellBean> midBeans = null;
                if (bannerData.getMid() != null && bannerData.getMid().size() != 0) {
                    ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getMid().get(0);
                    midBeans = dataBean.getBanner();
                }
                // 底层
                List<ForumBannerBean.ForumBannerDataBannerCellBean> bottomBeans = null;
                String title = "", subTitle = "";
                if (bannerData.getAd() != null && bannerData.getAd().size() != 0) {
                    ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getAd().get(0);
                    bottomBeans = dataBean.getBanner();
                    title = dataBean.getTitle();
                    subTitle = dataBean.getSub_title();
                }
                adBlockAd.setAdBeans(bottomBeans);
                adBlockAd.setTitle(title);
                adBlockAd.setSub_title(subTitle);
                midAd.setAdBeans(midBeans);
                topAd.setAdBeans(topBeans);
                setLoadState(stateLoaded);
            } else {
                setLoadState(stateBannerCacheFail);
            }
        } catch (Exception e) {
            setLoadState(stateBannerCacheFail);
            e.printStackTrace();
        }
    }

    private void addPostItem(ForumBean.ForumPostsBean bean) {
        addPostItems(bean, false);
    }

    /**
     * Logged in here means an account exists with a non-empty token. isLoggedInWithAccount instead
     * rules out guest accounts, and praise requires both checks.
     */
    private boolean isLoggedIn(Context context) {
        AccountBean aBean = getAccountBean(context);

        return (aBean != null && StringUtils.isNotEmpty(aBean.getToken()));
    }

    private AccountBean getAccountBean(Context context) {
        return AccountManager.getInstance(context).getAccountData();
    }

    /**
     * One ConfirmDialog is reused. Its texts and both listeners are set again on every call, so OK
     * acts on the forum passed this time. That path calls toggleFollow without the extra rebuild.
     */
    private void showUnfollowDialog(final ForumBean forum) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
        }
        confirmDialog.setOkText("确定");
        confirmDialog.setCancelText("取消");
        confirmDialog.setTitleVisibility(View.GONE);
        String text;
        if (forum != null && StringUtils.isNotEmpty(forum.getName())) {
            text = "取消关注\"" + forum.getName() + "\"吗？";
        } else {
            text = "确实要取消关注吗？";
        }
        confirmDialog.setMessage(text).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(forum, false);
                confirmDialog.dismiss();
            }
        });

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * Matches by fid. A match is kept only when both the incoming forum and the stored entry are
     * flagged followed; any other match is removed. A forum with no match is appended whatever its
     * flag. Example: unfollowing fid 5 while it is in the list removes it.
     */
    private void updateFollowedForum(ForumBean forum) {
        if (followedForums == null) {
            followedForums = new ArrayList<ForumBean>();
        }
        boolean find = false;
        for (int i = 0; i < followedForums.size(); i++) {
            ForumBean f = followedForums.get(i);
            if (forum.getFid() == f.getFid()) {
                if (!(forum.is_follow() == f.is_follow() && forum.is_follow())) {
                    followedForums.remove(i);
                }
                find = true;
                break;
            }
        }
        if (!find) {
            followedForums.add(forum);
        }
    }

    private void addAllPosts(List<ForumBean.ForumPostsBean> posts) {
        if (posts == null || posts.size() == 0) return;
        try {
            for (int i = 0; i < posts.size(); i++) {
                addPostItem(posts.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * pageSize is rounded before use: 2 or less becomes 2, and any other value off a multiple of 4
     * rounds up, so 6 becomes 8. Then either the whole list fits, which sets pageSize to its size
     * and adds the more-footer, or the footer shows the hidden count. Example: 10 forums with
     * pageSize 8 show 8 cells and a footer of 2; with pageSize 12 all 10 show and pageSize drops
     * to 10.
     */
    private synchronized void buildMyForumSection(List<ForumBean> forums) {
        List<ForumAdapter.ForumItem> sectionItems = new ArrayList<ForumAdapter.ForumItem>();
        sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_HEADER, new ForumAdapter.ForumItem.SectionHeaderData("我的专区")));
        // 显示数量按每组4个对齐
        if (pageSize <= minPageSize) {
            pageSize = minPageSize;
        } else if (pageSize % rowGroupSize != 0) {
            pageSize = Math.abs(pageSize - pageSize % rowGroupSize) + rowGroupSize;
        }
        for (int i = 0; i < forums.size() && i < pageSize; i++) {
            try {
                sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_ITEM, new ForumAdapter.ForumItem.ForumItemData(forums.get(i), false)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pageSize >= forums.size()) {
            pageSize = forums.size();
            sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_MORE_FOOTER, new ForumAdapter.ForumItem.SectionFooterData()));
        } else if (pageSize < forums.size()) {
            int rest = forums.size() - pageSize;
            sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_FOOTER, new ForumAdapter.ForumItem.SectionFooterData(rest <= 0 ? 0 : rest)));
        }
        items.addAll(sectionItems);
    }

    /**
     * Uses the same sizing and the same shared pageSize as buildMyForumSection, but each cell's
     * data is created with true. rebuildItems builds only one of the two sections per pass.
     */
    private synchronized void buildRecommendSection(List<ForumBean> forums) {
        List<ForumAdapter.ForumItem> sectionItems = new ArrayList<ForumAdapter.ForumItem>();
        sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_HEADER, new ForumAdapter.ForumItem.SectionHeaderData("推荐关注")));
        // 显示数量按每组4个对齐
        if (pageSize <= minPageSize) {
            pageSize = minPageSize;
        } else if (pageSize % rowGroupSize != 0) {
            pageSize = Math.abs(pageSize - pageSize % rowGroupSize) + rowGroupSize;
        }
        for (int i = 0; i < forums.size() && i < pageSize; i++) {
            try {
                sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_ITEM, new ForumAdapter.ForumItem.ForumItemData(forums.get(i), true)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pageSize >= forums.size()) {
            pageSize = forums.size();
            sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_MORE_FOOTER, new ForumAdapter.ForumItem.SectionFooterData()));
        } else if (pageSize < forums.size()) {
            int rest = forums.size() - pageSize;
            sectionItems.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.MY_FORUM_FOOTER, new ForumAdapter.ForumItem.SectionFooterData(rest <= 0 ? 0 : rest)));
        }
        items.addAll(sectionItems);
    }

    /**
     * Flips the first post with this pid. The count drops by one if the post was praised and rises
     * by one otherwise, then the flag inverts. A second call restores both, which is how
     * praisePost undoes the early flip. Example: count 4, not praised, becomes 5, praised.
     */
    private void togglePraise(int pid) {
        if (postList == null || postList.size() == 0) return;
        Iterator<ForumBean.ForumPostsBean> it = postList.iterator();
        while (it.hasNext()) {
            ForumBean.ForumPostsBean post = it.next();
            if (post.getPid() == pid) {
                post.setPraise(post.is_praise() ? post.getPraise() - 1 : post.getPraise() + 1);
                post.setIs_praise(!post.is_praise());
                rebuildItems();
                return;
            }
        }
    }

    /**
     * The trailing rebuild covers runs where the welcome and posts readers returned early without
     * rebuilding. When the banner row is the only cache hit, this rebuild is what shows it.
     */
    void loadCachedData() {
        loadCachedBanner();
        loadCachedWelcome();
        loadCachedPosts();
        rebuildItems();
    }

    /**
     * Cached forum lists go through the same setters as the network path, and setRecommendForums,
     * called last, triggers the rebuild. The hot forum and topic setters keep their old contents
     * when the cache has none.
     */
    void loadCachedWelcome() {
        try {
            ForumTable table = ForumTableManager.getInstance().query(ForumBean.ForumEvent.ForumWelcome);

            if (StringUtils.isEmpty(table.getArgs1())) {
                setLoadState(stateWelcomeCacheFail);
                return;
            }

            ForumData.ForumForumWelcomeData data = ForumUtils.parseWelcomeData(table.getArgs1());
            if (data != null) {
                List<ForumBean> hotBeans = data.getHot_list();
                List<ForumBean> memberBeans = data.getMember_list();
                List<ForumBean> recommendBeans = data.getRecommend_list();
                List<ForumBean.ForumTopicBean> topic_list = data.getTopic_list();
                data.isSign_in_status();
                this.setHotForums(hotBeans);
                // 我的专区
                this.setMemberForums(memberBeans);
                this.setTopicList(topic_list);
                // 推荐版块
                this.setRecommendForums(recommendBeans);

                setLoadState(stateLoaded);
            } else {
                setLoadState(stateWelcomeCacheFail);
            }
        } catch (Exception e) {
            setLoadState(stateWelcomeCacheFail);
            e.printStackTrace();
        }

    }

    void loadCachedPosts() {
        try {

            ForumTable table = ForumTableManager.getInstance().query(ForumBean.ForumEvent.ForumWelcomePosts);

            if (StringUtils.isEmpty(table.getArgs1())) {
                setLoadState(statePostsCacheFail);
                return;
            }

            ForumData.ForumForumWelcomePostsData data = ForumUtils.parseWelcomePostsData(table.getArgs1());

            List<ForumBean.ForumPostsBean> posts = null;

            if (data != null) {
                posts = data.getPosts_list();
            }
            if (posts == null || posts.size() == 0) {
                setLoadState(statePostsCacheFail);
                return;
            }

            // 计算页数
            postsPage = (int) Math.ceil((float) posts.size() / ForumUtils.PAGE_SIZE);

            // Example: with a page size of 10, 25 cached posts give ceil(2.5) = 3. appendPosts
            // clears postList only for page 1, so with any other count the cached posts are
            // appended to what postList already holds.
            appendPosts(posts, postsPage);

            setLoadState(stateLoaded);
        } catch (Exception e) {
            setLoadState(statePostsCacheFail);
            e.printStackTrace();
        }
    }

    /**
     * Banner, welcome forums and the first post page run one after another. Each loader repeats
     * the network check and reports its own state.
     */
    void refreshAll() {
        try {
            if (NetworkUtil.isNetworkConnected(context)) {
                loadBannerFromNetwork();
                loadWelcomeFromNetwork();
                loadPostsPage(1);
            } else {
                showToast(getString(R.string.net_connect_failed));
                setLoadState(stateWelcomeFail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no account is stored, the request carries only the device id; otherwise uid and token
     * go too. The reply is cached before it is applied. A null reply or null data still reports
     * stateLoaded; only an exception reports stateRemoteFail.
     */
    void loadWelcomeFromNetwork() {
        if (!NetworkUtil.isNetworkConnected(context)) {
            showToast(getString(R.string.net_connect_failed));
            setLoadState(stateWelcomeFail);
            return;
        }
        try {
            ForumData.ForumForumWelcomeData data;
            AccountBean aBean = AccountManager.getInstance(context).getAccountData();
            ForumResponse<ForumData.ForumForumWelcomeData> response;
            if (aBean == null) {
                CommonRequestFactory.getInstance(context);
                response = forumApi.getGuestForumWelcome(CommonRequestFactory.getDeviceId());
            } else {
                int uid = aBean.getUid();
                String token = aBean.getToken();
                CommonRequestFactory.getInstance(context);
                response = forumApi.getForumWelcome(uid, token, CommonRequestFactory.getDeviceId());
            }
            data = response != null ? response.getData() : null;
            if (data != null) {
                List<ForumBean> hotBeans = data.getHot_list();
                List<ForumBean> memberBeans = data.getMember_list();
                List<ForumBean> recommendBeans = data.getRecommend_list();
                List<ForumBean.ForumTopicBean> topic_list = data.getTopic_list();
                data.isSign_in_status();
                // 缓存欢迎页数据
                cacheWelcome(data);
                this.setHotForums(hotBeans);
                // 我的专区
                this.setMemberForums(memberBeans);
                this.setTopicList(topic_list);
                // 推荐版块
                this.setRecommendForums(recommendBeans);
            }
            setLoadState(stateLoaded);
        } catch (Exception e) {
            setLoadState(stateRemoteFail);
            e.printStackTrace();
        }

    }

    void markNoMore() {
        listView.setNoMore();
    }

    /**
     * While a pull refresh runs, the handler message waits 2000 ms before closing the indicators.
     * Otherwise they close on the handler's next pass.
     */
    void finishLoadMore() {
        if (listView.isRefreshing()) {
            refreshHandler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 重建列表数据
     */
    synchronized void rebuildItems() {
        // 广告块
        ForumAdapter.ForumItem midBlock = new ForumAdapter.ForumItem(ForumAdapter.ItemType.TOP_BLOCK, new ForumAdapter.ForumItem.AdBlockData());
        if (midAd != null) {
            midBlock = new ForumAdapter.ForumItem(ForumAdapter.ItemType.TOP_BLOCK, new ForumAdapter.ForumItem.AdBlockData(midAd));
        }
        // The head row is the TOP_BLOCK built from midAd, and it is added only when midAd has
        // beans. items is cleared in both branches, so every rebuild regenerates all rows. The
        // method holds the fragment's lock, so rebuilds from different threads run one at a time.
        if (midAd == null || midAd.getAdBeans() == null || midAd.getAdBeans().size() == 0) {
            if (items.contains(midBlock)) {
                items.remove(midBlock);
            }
            items.clear();
        } else {
            items.clear();
            items.add(midBlock);
        }
        // 我的版块 or 推荐版块
        if (ForumUtils.isLogin(context) && followedForums != null && followedForums.size() > 0) {
            // The followed grid appears only for a logged-in user with at least one followed
            // forum. Everyone else sees the recommended grid.
            refreshFollowed();
        } else {
            refreshRecommend();
        }
        addAdBlock();
        // With 3 or fewer posts, all of them come first and MID_BLOCK follows. Otherwise posts 0
        // to 2 come first, then MID_BLOCK, then the rest, and the first of the rest gets the
        // mid-block flag in its header when topAd has beans. Example: 5 posts with topAd beans
        // give posts 0 to 2, MID_BLOCK, post 3 flagged, post 4 unflagged.
        if (postList.size() <= 3) {
            addAllPosts(postList);
            addMidBlock();
        } else {
            // 前2个
            addAllPosts(postList.subList(0, 2));
            // 第3个
            addAllPosts(postList.subList(2, 3));
            addMidBlock();

            int[] replaces = new int[1];
            int topIdx = 0;
            boolean hasAd = false;

            if (topAd != null && topAd.getAdBeans() != null && topAd.getAdBeans().size() != 0) {
                hasAd = true;
            }
            replaces[0] = hasAd ? topIdx : -1;

            // 3个后的帖子列表
            List<ForumBean.ForumPostsBean> subList = postList.subList(3, postList.size());
            addPostsMarked(subList, replaces);
        }
        refreshAdapter();
    }

    /**
     * Needs at least 3 beans in adBlockAd and the hide preference unset. The preference is read on
     * every rebuild, so hiding takes effect on the next one.
     */
    void addAdBlock() {
        Boolean hidden = preferenceHolder.hideAdBlock().get();
        if (hidden || adBlockAd == null || adBlockAd.getAdBeans() == null || adBlockAd.getAdBeans().size() < 3) return;
        try {
            ForumAdapter.ForumItem itemBlock = new ForumAdapter.ForumItem(ForumAdapter.ItemType.AD_BLOCK, new ForumAdapter.ForumItem.AdBlockData(adBlockAd));
            items.add(itemBlock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshAdapter() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    synchronized void refreshFollowed() {
        buildMyForumSection(followedForums);
    }

    /**
     * context is set to the host activity before anything reads it. Then the views are bound and
     * the cache-then-network load starts.
     */
    void initialize() {
        context = getActivity();
        bindHeaderViews();
        loadInitialData();
    }

    /**
     * Both MyForumActivity.RESULT_FOLLOWED and result code 2 carry the followed list as JSON in
     * the followedForums extra. A null intent throws and is caught, leaving the lists as they
     * were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String kFollowedForums = "followedForums";
        try {
            if (resultCode == MyForumActivity.RESULT_FOLLOWED) {
                onFollowedForumsLoaded(ForumUtils.parseForumList(data.getStringExtra(kFollowedForums)));
            } else if (resultCode == 2) {
                onFollowedForumsLoaded(ForumUtils.parseForumList(data.getStringExtra(kFollowedForums)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first post with this pid and rebuilds. The success toast shows even when no post
     * matched.
     */
    void onPostDeleteResult(int pid, boolean success) {
        if (success) {
            if (postList != null && postList.size() != 0) {
                for (int i = 0; i < postList.size(); i++) {
                    ForumBean.ForumPostsBean post = postList.get(i);
                    if (post.getPid() == pid) {
                        postList.remove(post);
                        finishLoadMore();
                        rebuildItems();
                        break;
                    }
                }
            }
            ToastHelper.getInstance(context).show("删除成功");
        } else {
            ToastHelper.getInstance(context).show("删除失败");
        }
    }

    /**
     * A host that is not MGMainActivity throws a ClassCastException here, which is caught, leaving
     * mainCallback null. The host's refresh request is routed to scrollToTopAndRefresh.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mainCallback = (MGMainActivity) getActivity();
            if (mainCallback instanceof MGMainActivity) {
                MGMainActivity mgActivity = (MGMainActivity) mainCallback;
                mgActivity.setOnMGMainActivityListener(new MGMainActivity.MainActivityListener() {

                    @Override
                    public void onRefresh() {
                        scrollToTopAndRefresh();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pid with no loaded post gives null, and nothing opens. The popup anchors to the activity's
     * bottom view and reports back through postActionListener.
     */
    void showPostActions(ForumBean.ForumPostsBean post) {
        if (post == null) return;
        View sibling = ((Activity) context).findViewById(R.id.bottom);
        PostActionPopup popup = PopupFactory.create(context);
        popup.setListener(postActionListener);
        popup.show(sibling, post);
    }

    void onUserInfoLoaded(ForumBean.ForumProfilePostUserInfoBean uBean) {
    }

    /**
     * The toast follows the forum's final flag. Only the adapter is notified; the rows are not
     * rebuilt here.
     */
    void onFollowChanged(ForumBean forum) {
        if (forum == null) return;
        if (forum.is_follow()) {
            showToast("关注成功");
        } else {
            showToast("取消关注成功");
        }
        refreshAdapter();
    }

    /**
     * Returns early for a forum already in flight or when offline. Otherwise it marks the forum
     * pending and flips its flag before the request. With no stored account, uid 0 and an empty
     * token are sent.
     */
    void toggleFollow(ForumBean forum, boolean togglePostList) {
        if (forum == null || pendingFollows.containsKey(forum.getFid())) {
            return;
        }
        // 检查网络
        if (!NetworkUtil.isNetworkConnected(context)) {
            showToast(getString(R.string.net_connect_failed));
            return;
        }
        pendingFollows.put(forum.getFid(), forum.is_follow());
        forum.setIs_follow(!forum.is_follow());
        try {
            // Both directions are sent to the server, whose reply sets the follow state.
            int uid = 0;
            String token = "";
            AccountBean aBean = AccountManager.getInstance(context).getAccountData();
            if (aBean != null) {
                uid = aBean.getUid();
                token = aBean.getToken();
            }
            int fid = forum.getFid();
            CommonRequestFactory.getInstance(context);
            String deviceId = CommonRequestFactory.getDeviceId();
            ForumRequestBean.ForumFollowRequestBean requestBean = new ForumRequestBean.ForumFollowRequestBean(fid, uid, token, deviceId);
            ForumResponse<ForumData.ForumForumFollowData> response = forumApi.followForum(requestBean.getParams());
            if (response != null) {
                int error = response.getError();
                switch (error) {
                    case 0:
                        // Success takes the flag from the server's reply rather than the local
                        // flip, then updates followedForums to match.
                        forum.setIs_follow(response.getData().isFollow());
                        updateFollowedForum(forum);
                        onFollowChanged(forum);
                        break;
                    // Error 701 flips the flag back and rebuilds, then logs the account out and
                    // shows the login-invalid toast.
                    case 701:
                        // 登录失效
                        if (forum != null) {
                            forum.setIs_follow(!forum.is_follow());
                            rebuildItems();
                        }
                        AccountManager.getInstance(context).logout(context);
                        showToast(getResources().getString(R.string.forum_user_login_invalid));
                        break;
                    // Other error codes: revertFollow shows a toast and flips back.
                    default:
                        revertFollow(forum);
                        break;
                }
                // Only the recommend path asks for this. It rebuilds once more after any reply, so
                // the grid reflects the final flag.
                if (togglePostList) {
                    rebuildItems();
                }
            } else {
                revertFollow(forum);
            }
        } catch (Exception e) {
            revertFollow(forum);
            e.printStackTrace();
        } finally {
            pendingFollows.remove(forum.getFid());
        }
    }

    /**
     * Null or empty input is ignored, keeping the previous topics.
     */
    void setTopicList(List<ForumBean.ForumTopicBean> topics) {
        if (topics == null || topics.size() == 0) return;
        if (topicList == null) {
            topicList = new ArrayList<ForumBean.ForumTopicBean>();
        }
        topicList.clear();
        topicList.addAll(topics);
    }

    /**
     * Page 1 clears postList, sets postsPage to 1 and closes the indicators before adding; later
     * pages append. Empty input changes nothing and skips the rebuild.
     */
    void appendPosts(List<ForumBean.ForumPostsBean> posts, int page) {
        if (posts == null || posts.size() == 0) return;
        if (page == 1) {
            postList.clear();
            postsPage = 1;
            finishLoadMore();
        }
        postList.addAll(posts);
        rebuildItems();
    }

    /**
     * Sends CMD_PLAY_BACKGROUND with the flag as text. mainCallback must be set before this runs.
     */
    void playBackground(boolean play) {
        Bundle bundle = new Bundle();
        bundle.putString("key_mediacmd", MGMainActivity.MediaCommand.CMD_PLAY_BACKGROUND.name());
        bundle.putStringArray("key_mediacmd_params", new String[]{String.valueOf(play)});
        mainCallback.callbackPlayVideo(bundle);
    }

    synchronized void refreshRecommend() {
        buildRecommendSection(recommendedForums);
    }

    /**
     * The MID_BLOCK row is built from topAd and is added only when topAd has beans.
     */
    void addMidBlock() {
        if (topAd == null || topAd.getAdBeans() == null || topAd.getAdBeans().size() == 0) return;
        ForumAdapter.ForumItem itemBlock = new ForumAdapter.ForumItem(ForumAdapter.ItemType.MID_BLOCK, new ForumAdapter.ForumItem.AdBlockData());
        if (topAd != null) {
            itemBlock = new ForumAdapter.ForumItem(ForumAdapter.ItemType.MID_BLOCK, new ForumAdapter.ForumItem.AdBlockData(topAd));
        }
        items.add(itemBlock);
    }

    void loadBannerFromNetwork() {
        if (!NetworkUtil.isNetworkConnected(context)) {
            showToast(getString(R.string.net_connect_failed));
            setLoadState(stateWelcomeFail);
            return;
        }
        try {
            ForumBannerBean.ForumBannerRequestBean request = ForumUtils.getBannerRequest(context, 1);
            ForumBannerBean.ForumBannerResponseBean response = bannerApi.getForumBanner(request);
            // A reply counts only when its flag is "1". Success is reported before the payload is
            // checked, so a flagged reply without data still marks loaded but changes nothing.
            if (response == null || !response.getFlag().equals("1")) {
                setLoadState(stateBannerFail);
                return;
            }
            setLoadState(stateLoaded);
            if (response.getMessages() == null || response.getMessages().getData() == null) {
                return;
            }
            ForumBannerBean.ForumBannerMessagesData bannerData = response.getMessages().getData();
            // 顶栏
            List<ForumBannerBean.ForumBannerDataBannerCellBean> topBeans = null;
            if (bannerData.getTop() != null && bannerData.getTop().size() != 0) {
                ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getTop().get(0);
                topBeans = dataBean.getBanner();
            }
            // 中部
            List<ForumBannerBean.ForumBannerDataBannerCellBean> midBeans = null;
            if (bannerData.getMid() != null && bannerData.getMid().size() != 0) {
                ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getMid().get(0);
                midBeans = dataBean.getBanner();
            }
            // 底层广告
            List<ForumBannerBean.ForumBannerDataBannerCellBean> bottomBeans = null;
            String title = "", subTitle = "";
            if (bannerData.getAd() != null && bannerData.getAd().size() != 0) {
                ForumBannerBean.ForumBannerDataBannerBean dataBean = (ForumBannerBean.ForumBannerDataBannerBean) bannerData.getAd().get(0);
                bottomBeans = dataBean.getBanner();
                title = dataBean.getTitle();
                subTitle = dataBean.getSub_title();
            }
            // The payload is cached as received. The first entry of the top, mid and ad groups
            // then fills topAd, midAd and adBlockAd, the last with its title and subtitle, and the
            // list is rebuilt.
            cacheBanner(bannerData);
            adBlockAd.setAdBeans(bottomBeans);
            adBlockAd.setTitle(title);
            adBlockAd.setSub_title(subTitle);
            midAd.setAdBeans(midBeans);
            topAd.setAdBeans(topBeans);
            rebuildItems();
        } catch (Exception e) {
            setLoadState(stateBannerFail);
            e.printStackTrace();
        }
    }

    void prepareMorePosts() {
    }

    void resetState() {
    }

    /**
     * Without a login, ensureLoggedIn opens the login screen, and opening the message center is
     * deferred to runPendingAction.
     */
    void onProfileClicked() {
        if (!ensureLoggedIn()) {
            pendingAction = ACTION_LOGIN;
            return;
        }
        ForumUtils.startMessageCenter(context);
    }

    /**
     * Only accounts with a non-zero uid are queried. The profile reply is used just for its user
     * info, whose unread count goes to the host activity's badge.
     */
    void loadUserProfile() {
        if (NetworkUtil.isNetworkConnected(context)) {
            try {
                AccountBean aBean = AccountManager.getInstance(context).getAccountData();
                if (aBean != null && aBean.getUid() != 0) {
                    int uid = aBean.getUid();
                    String token = aBean.getToken();
                    CommonRequestFactory.getInstance(context);
                    ForumResponse<ForumData.ForumProfilePostsData> response = forumApi.getProfilePosts(uid, token, 1, 0, CommonRequestFactory.getDeviceId());
                    if (response != null) {
                        ForumData.ForumProfilePostsData data = response.getData();
                        if (data != null) {
                            ForumBean.ForumProfilePostUserInfoBean userInfo = data.getUser_info();
                            onUserInfoLoaded(userInfo);
                            updateUnreadBadge(userInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    Animation createRotateAnimation() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_repeat);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        return rotateAnimation;
    }

    /**
     * Clearing first restarts the rotation from its beginning when a spin is already running.
     */
    void startRefreshAnimation() {
        Animation rotateAnimation = createRotateAnimation();
        if (rotateAnimation != null) {
            refreshIcon.clearAnimation();
            refreshIcon.startAnimation(rotateAnimation);
        }
    }

    void stopRefreshAnimation() {
        refreshIcon.clearAnimation();
    }

    /**
     * Used when the login state changes and when the host activity asks for a refresh. It rebuilds
     * from current data, starts the list's refresh state, scrolls to the top and spins the refresh
     * icon.
     */
    void scrollToTopAndRefresh() {
        rebuildItems();
        listView.startRefresh();
        listView.smoothScrollToPosition(0);
        startRefreshAnimation();
    }

    /**
     * Each hot forum's flag is set from whether its fid appears in followedForums, scanned
     * linearly for each forum.
     */
    void syncFollowState() {
        for (int i = 0; hotForums != null && i < hotForums.size(); i++) {
            ForumBean f = hotForums.get(i);
            if (isFollowed(f.getFid())) {
                f.setIs_follow(true);
            } else {
                f.setIs_follow(false);
            }
        }
    }

    void resetUnreadBadge() {
        updateUnreadBadge(new ForumBean.ForumProfilePostUserInfoBean());
    }

    /**
     * 缓存过期后重新加载
     */
    void reloadIfStale() {
        try {
            // Runs only once loaded. Cache times are in seconds and are converted to milliseconds:
            // a row saved at 1,000,000 s is compared as 1,000,000,000 ms against the current time
            // and CACHE_EXPIRE_TIME. A missing row also reloads. An unparsable time throws and is
            // caught, so no reload happens.
            if (loadState == stateLoaded && ForumTableManager.getInstance() != null) {

                ForumTable table = ForumTableManager.getInstance().query(ForumBean.ForumEvent.ForumWelcomePosts);

                if (table == null || System.currentTimeMillis() - Long.parseLong(table.getTime()) * 1000L > ForumUtils.CACHE_EXPIRE_TIME) {
                    postsPageState = 0;
                    loadInitialData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When logged out, this opens the login screen and shows a toast before returning false.
     */
    boolean ensureLoggedIn() {
        if (!ForumUtils.isLogin(context)) {
            ForumUtils.startLogin(context);
            ToastHelper.getInstance(context).show(context.getResources().getString(R.string.forum_user_not_login));
            return false;
        }
        return true;
    }

    /**
     * Login is checked again, so a user who backed out of the login screen gets nothing, and the
     * pending action is cleared anyway.
     */
    void runPendingAction() {
        switch (pendingAction) {
            case ACTION_LOGIN:
                if (ForumUtils.isLogin(context)) {
                    ForumUtils.startMessageCenter(context);
                }
                break;
            default:
                break;
        }

        pendingAction = ACTION_NONE;
    }

    /**
     * The playing row counts as visible when playingIndex lies between the first visible position
     * minus headerOffset and the last visible position, inclusive. -1 is never visible.
     */
    boolean isPlayingVisible() {
        boolean playingVisible = false;
        if (playingIndex != -1) {
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            playingVisible = ((playingIndex >= first - headerOffset) && playingIndex <= last);
        }
        return playingVisible;
    }

    void updateVideoPosition() {

        // Stays -1 (no child) while the playing row is off screen.
        int index = -1;

        if (playingIndex != -1) {

            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();
            if (playingIndex >= first - headerOffset && playingIndex <= last) {
                playBackground(false);
                // Example: playingIndex 7, first visible 5, headerOffset 0 gives child 2. The
                // player is moved using the action bar bottom and that bottom plus the child's
                // top. Every call also switches background play on or off.
                index = playingIndex - first + headerOffset;
            } else {
                playBackground(true);
            }

            // 播放中的条目，同步播放器位置
            View child = listView.getChildAt(index);

            if (child != null) {
                int bottom = actionBarLayout.getBottom();
                int top = child.getTop();

                Bundle bundle = new Bundle();
                bundle.putString("key_mediacmd",
                        MGMainActivity.MediaCommand.CMD_TRANSLATE_Y.name());

                bundle.putStringArray("key_mediacmd_params", new String[]{bottom + "", (top + bottom) + ""});
                mainCallback.callbackPlayVideo(bundle);
            }
        }

    }

    /**
     * Runs the same steps as onResume and also refreshes the unread count: login change check,
     * stale reload, then the pending action.
     */
    public void onTabSelected() {
        checkLoginChange();
        loadUserProfile();
        reloadIfStale();
        runPendingAction();

        resetState();
    }

    boolean isLoggedInWithAccount() {
        AccountBean aBean = getAccountBean(context);
        return aBean != null && !AccountManager.getInstance(context).isGuest();
    }

    /**
     * Created once and reused. A call while it is showing does nothing.
     */
    void showLoginDialog() {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                return;
            }
        } else {
            loginDialog = DialogFactory.getInstance(context).createLoginDialog(context);
        }
        loginDialog.show();
    }

    void startListLoading() {
        if (listView != null) {
            listView.startLoading();
        }
    }

    void stopListLoading() {
        if (listView != null) {
            listView.stopLoading();
        }
    }

    /**
     * postsPageState acts as the paging state: a request for the page already in flight returns,
     * -1 ends paging, and otherwise the page is recorded as in flight. A non-empty reply sets
     * postsPage, caches page 1 and appends. An empty reply or a null response ends with -1 and the
     * no-more state. The finally block sets the state back to 0 unless it is -1, so the next page
     * can load.
     */
    void loadPostsPage(int page) {
        Log.d(logTag, "method getWelcomePostsData() called.");
        if (!NetworkUtil.isNetworkConnected(context)) {
            showToast(getString(R.string.net_connect_failed));
            setLoadState(stateWelcomeFail);
            finishLoadMore();
            return;
        }
        // 已经在读取中
        if (page == postsPageState) {
            return;
        }

        if (postsPageState == -1) {
            finishLoadMore();
            return;
        }
        postsPageState = page;

        try {
            if (page > 1) {
                prepareMorePosts();
            }
            ForumData.ForumForumWelcomePostsData data = null;
            List<ForumBean.ForumPostsBean> posts = null;
            AccountBean aBean = ForumUtils.getAccount(context);
            ForumResponse<ForumData.ForumForumWelcomePostsData> response;
            // Logged-in requests add uid and token from ForumUtils.getAccount; guest requests send
            // only the device id. Both ask for ForumUtils.PAGE_SIZE posts.
            if (ForumUtils.isLogin(context)) {
                int pageCount = ForumUtils.PAGE_SIZE;
                int uid = aBean.getUid();
                String token = aBean.getToken();
                CommonRequestFactory.getInstance(context);
                response = forumApi.getForumWelcomePosts(page, pageCount, uid, token, CommonRequestFactory.getDeviceId());
            } else {
                int pageCount = ForumUtils.PAGE_SIZE;
                CommonRequestFactory.getInstance(context);
                response = forumApi.getGuestForumWelcomePosts(page, pageCount, CommonRequestFactory.getDeviceId());
            }
            if (response != null) {
                data = response.getData();
            } else {
                postsPageState = 0;
            }
            if (data != null) {
                posts = data.getPosts_list();
            }
            if (posts != null && posts.size() != 0) {
                postsPage = page;

                // 缓存欢迎页数据: page 1 only, so the cached row and the page count computed from it agree
                if (page == 1) {
                    cachePosts(data);
                }

                appendPosts(posts, page);
            } else {
                postsPageState = -1;
                // 没有更多
                markNoMore();
            }
            // An empty page still reports stateLoaded. Only an exception reports statePostsFail.
            setLoadState(stateLoaded);
        } catch (Exception e) {
            setLoadState(statePostsFail);
            e.printStackTrace();
        } finally {
            if (postsPageState != -1) {
                postsPageState = 0;
            }
            // Page 1 also ends the list's initial loading state, which bindHeaderViews started.
            if (page == 1) {
                stopListLoading();
            }
            finishLoadMore();
        }
    }

    /**
     * The unread count goes to the host under the UnReadMessage key. A null bean or a missing
     * callback does nothing.
     */
    void updateUnreadBadge(ForumBean.ForumProfilePostUserInfoBean uBean) {
        if (uBean != null) {
            final int unread = uBean.getUnread_message();
            if (mainCallback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("UnReadMessage", unread);
                mainCallback.callbackUnReadMessage(bundle);
            }
        }
    }

    /**
     * The toast wording follows the flag before the flip back: a forum still flagged followed
     * means following failed. The flag is then restored and the list rebuilt.
     */
    void revertFollow(ForumBean forum) {
        if (forum == null)
            return;
        if (forum.is_follow())
            showToast("关注失败");
        else
            showToast("取消关注失败");
        forum.setIs_follow(!forum.is_follow());
        rebuildItems();
    }

    void showToast(String txt) {
        ToastHelper.getInstance(context).show(txt);
    }

    /**
     * Null or empty input keeps the current list, unlike the member and recommend setters, which
     * clear on null.
     */
    void setHotForums(List<ForumBean> forums) {
        if (forums == null || forums.size() == 0) return;
        hotForums.clear();
        hotForums.addAll(forums);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The session check repeats onPraiseClick's, and ensureLoggedIn can still open the login
     * screen. On any code other than 706, the request and reply data go to
     * ForumUtils.handlePraiseResult.
     */
    void praisePost(int pid) {
        try {
            if (!isLoggedIn(context)) {
                showLoginHint(context.getString(R.string.forum_user_not_login));
            } else {
                if (ensureLoggedIn()) {
                    ForumRequestBean.ForumPostsPraiseRequestBean requestBean = ForumUtils.getPraiseRequest(context, pid);
                    CommonRequestFactory.getInstance(context);
                    requestBean.setDevice_id(CommonRequestFactory.getDeviceId());
                    ForumResponse<ForumData.ForumPostsPraiseData> response = forumApi.praisePost(requestBean.getParams());
                    if (response != null) {
                        int error = response.getError();
                        // Error 706 undoes the early flip and shows the login dialog instead of a
                        // toast.
                        if (error == 706) {
                            togglePraise(pid);
                            showLoginDialog();
                        } else {
                            ForumData.ForumPostsPraiseData data = response.getData();
                            if (data.isResult()) {
                            }
                            ForumUtils.handlePraiseResult(requestBean, data);
                        }
                    } else {
                        // No response: undo the local praise flip.
                        togglePraise(pid);
                    }
                }
            }
        } catch (Exception e) {
            // The request failed or the reply had no data: undo the local praise flip.
            togglePraise(pid);
            e.printStackTrace();
        }
    }

    void showLoginHint(String label) {
        ToastHelper.getInstance(context).show(label);
    }

    /**
     * Null input clears the followed list. The same list object is kept and refilled, not
     * replaced.
     */
    void setMemberForums(List<ForumBean> forums) {
        if (followedForums == null) {
            followedForums = new ArrayList<ForumBean>();
        }
        List<ForumBean> list = forums == null ? new ArrayList<ForumBean>() : forums;
        followedForums.clear();
        followedForums.addAll(list);
    }

    /**
     * 加载状态按位累积，失败组合满足时显示失败页
     */
    void setLoadState(int state) {
        // Once stateLoaded is set, the loading view is final and failures are ignored. stateNone
        // resets the view. Reaching either failure threshold replaces loadState with stateCacheOk,
        // wiping the collected bits, so later failures start collecting again from there.
        if (loadState == stateLoaded) return;
        if (state == stateLoaded) {
            loadState = stateLoaded;
            loadingView.setState(2);
        } else if (state == stateNone) {
            loadState = stateNone;
            loadingView.reset();
            loadingView.setState(1);
        } else {
            // Failure flags build up by OR, and hasLoadFlag needs every bit of a mask. 119 is 0x77
            // (0x11|0x22|0x44), 71 is 0x47 (0x41|0x42|0x44), and 103 is 0x67 (0x41|0x42|0x24). The
            // flags share low bits, so other combinations can reach the same masks.
            loadState |= state;
            // Example: offline with an empty cache gives 0x41|0x42|0x44|0x11 = 0x57. That value
            // holds both 71 and stateWelcomeFail, so it takes the else branch below.
            if (!hasLoadFlag(119) && (!hasLoadFlag(71) || !hasLoadFlag(stateWelcomeFail))) {
                // Example: empty cache, then a network failure. The cache readers give
                // 0x41|0x42|0x44 = 0x47, which shows nothing because it lacks bit 0x20.
                // stateRemoteFail then makes 0x67, which matches 103 but not 119 and gives the
                // failure page with a reload action.
                if (hasLoadFlag(103)) {
                    loadState = stateCacheOk;
                    loadingView.setFailedMsg("加载失败，再试试吧~");
                    loadingView.setListener(new ForumLoadingView.LoadingCallback() {
                        @Override
                        public void onReload() {
                            loadInitialData();
                        }
                    });
                    loadingView.setState(16);
                }
            } else {
                loadState = stateCacheOk;
                loadingView.setListener(new ForumLoadingView.LoadingCallback() {
                    @Override
                    public void onReload() {
                        loadInitialData();
                    }

                    @Override
                    public void onViewClick(View view) {
                        super.onViewClick(view);
                    }
                });
                loadingView.setState(9);
            }
        }
    }

    /**
     * A new dialog is built on each call and stored in progressDialog. Confirming stores the hide
     * preference and rebuilds, after which addAdBlock skips the block. label is the module text
     * inserted into the message.
     */
    void showHideAdDialog(String label) {
        progressDialog = new CustomDialog(context, R.style.MyDialog);
        progressDialog.setContentView(R.layout.bind_dialog);
        Button buttonOk = (Button) progressDialog.findViewById(R.id.dialog_button_cancel);
        Button buttonCancel = (Button) progressDialog.findViewById(R.id.dialog_button_ok);
        TextView tv_title = (TextView) progressDialog.findViewById(R.id.tip_title);
        TextView tv_content = (TextView) progressDialog.findViewById(R.id.dialog_content);
        TextView tv_desci = (TextView) progressDialog.findViewById(R.id.dialog_desci);
        tv_title.setText("隐藏栏目");
        tv_content.setText(getString(R.string.hide_ad_block, label));
        tv_desci.setVisibility(View.GONE);
        buttonOk.setText("隐藏");
        buttonCancel.setText("取消");
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference persists, so the block stays hidden on later rebuilds and loads.
                preferenceHolder.hideAdBlock().put(true);
                dismissProgress();
                // 刷新
                rebuildItems();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgress();
            }
        });

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    void setRecommendForums(List<ForumBean> forums) {
        if (recommendedForums == null) {
            recommendedForums = new ArrayList<ForumBean>();
        }
        // Null input clears the recommended list before the rebuild.
        List<ForumBean> list = forums == null ? new ArrayList<ForumBean>() : forums;
        recommendedForums.clear();
        recommendedForums.addAll(list);
        // The _ posts the four setters to the main thread in order; this one comes last, so the
        // rebuild sees all the new lists.
        rebuildItems();
    }

    /**
     * Ignored when logged out. An empty result clears every recommended forum's follow flag. Hot
     * forum flags are then resynced from the new list before the rebuild.
     */
    void onFollowedForumsLoaded(List<ForumBean> newForums) {
        if (ForumUtils.isLogin(context)) {
            followedForums.clear();
            followedForums.addAll(newForums);

            if (followedForums.size() == 0) {
                for (int i = 0; recommendedForums != null && i < recommendedForums.size(); i++) {
                    recommendedForums.get(i).setIs_follow(false);
                }
            }
            syncFollowState();

            rebuildItems();
        }
    }

    /**
     * True only when every bit of the mask is set. Example: loadState 0x47 with mask
     * stateWelcomeFail 0x11 gives 0x01, so false.
     */
    boolean hasLoadFlag(int state) {
        return (loadState & state) == state;
    }

    void onPositionChanged(int position) {
    }

    boolean isFollowed(int fid) {
        boolean isFollowed = false;
        if (followedForums != null && followedForums.size() > 0) {
            for (int i = 0; i < followedForums.size(); i++) {
                ForumBean forumBean = followedForums.get(i);
                if (fid == forumBean.getFid()) {
                    isFollowed = true;
                    break;
                }
            }
        }
        return isFollowed;
    }

    /**
     * Returns the first post with that pid, or null. Every caller treats null as nothing to update
     * or show.
     */
    ForumBean.ForumPostsBean findPostById(int pid) {
        List<ForumBean.ForumPostsBean> posts = postList;
        if (posts != null) {
            Iterator<ForumBean.ForumPostsBean> it = posts.iterator();
            while (it.hasNext()) {
                ForumBean.ForumPostsBean post = it.next();
                if (pid == post.getPid()) {
                    return post;
                }
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The list is invisible in landscape and visible otherwise. While invisible it still keeps
        // its place in the layout.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll callback recomputes the playing row's position and background state.
        updateVideoPosition();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the list goes idle, background play follows whether the playing row is visible, and
        // an image pipeline paused by a fling resumes.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            playBackground(!isPlayingVisible());
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onTabSelected, this does not refresh the unread badge.
        checkLoginChange();
        reloadIfStale();
        runPendingAction();
        resetState();
    }
}
