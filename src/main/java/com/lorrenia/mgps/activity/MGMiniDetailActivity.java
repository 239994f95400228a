/*
 * Shows the detail page for one game: it fetches the game's data from a server, fills the header,
 * screenshot pager, tags, HTML description, recommendations and hot comments, and drives one
 * download button from the game's download task status. Control starts in initViews, which
 * registers for event-bus events, builds the pager and comment adapters and calls refreshView.
 * refreshView either binds a detailResult it already holds or runs loadDetail, which calls
 * bindDetail on success. bindDetail settles downloadTask, and updateDownloadButton maps that
 * task's status onto the button. Download events and onResume keep downloadTask and the header
 * badge current, and a scroll listener fades the title bar in.
 */
package com.lorrenia.mgps.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BaseActivity;
import com.downloader.core.DownloadManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.snowdream.android.app.downloader.DownloadTask;
import com.lorrenia.android.app.common.db.dao.DownloadTaskDao;
import com.lorrenia.android.app.common.utils.APKUtils;
import com.lorrenia.android.app.common.utils.ImageLoader;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.android.app.common.utils.PackageManagerUtils;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.Util.UtilsMy;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.DialogFactory;
import com.lorrenia.mgps.Util.EventBusHelper;
import com.lorrenia.mgps.Util.IntentUtils;
import com.lorrenia.mgps.Util.ImageInfo;
import com.lorrenia.mgps.Util.LoginRouter;
import com.lorrenia.mgps.adapter.CommentListAdapter;
import com.lorrenia.mgps.adapter.RecommendGameAdapter;
import com.lorrenia.mgps.customview.CirclePageIndicator;
import com.lorrenia.mgps.customview.CustomDialog;
import com.lorrenia.mgps.customview.MyGridView;
import com.lorrenia.mgps.customview.NoScrollListView;
import com.lorrenia.mgps.customview.PullableScrollView;
import com.lorrenia.mgps.customview.ScrollTextViewLayout;
import com.lorrenia.mgps.enums.PlatformType;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.DetialShowImageBean;
import com.lorrenia.mgps.dto.ExtBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.GamePariseRequest;
import com.lorrenia.mgps.dto.InformationCommentBack;
import com.lorrenia.mgps.dto.InformationCommentBean;
import com.lorrenia.mgps.dto.PariseBackData;
import com.lorrenia.mgps.dto.RecomRequestBean;
import com.lorrenia.mgps.dto.RecommendGameBean;
import com.lorrenia.mgps.dto.RequestAppDetialArgs;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.account.BannerApi;
import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.event.DownloadEvent;
import com.papa.sim.statistic.StatisticsTracker;
import com.papa.sim.statistic.StatisticsEvent;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The package-private view, settings and intentDate fields are read here but never assigned here,
 * so they must already hold their views and values before initViews runs.
 */
public class MGMiniDetailActivity extends BaseActivity {

    /**
     * Its first child's height feeds updateScrollState, and its scroll listener (set in initViews)
     * drives the title fade.
     */
    PullableScrollView scrollView;
    /**
     * Its height minus titleBar's height is the threshold in updateScrollState.
     */
    RelativeLayout headerBar;
    RelativeLayout titleBar;

    /**
     * tabBar's height minus titleBar's height is the scroll distance over which the title
     * background goes from clear to opaque.
     */
    RelativeLayout tabBar, bottomBar;
    /**
     * Its background alpha is set to scrollAlpha on every updateTitleAlpha call.
     */
    ImageView titleBackground;
    /**
     * Switched between blue, white and grey line images by download counts and scroll state.
     */
    ImageView dividerImage;

    SimpleDraweeView gameIcon;

    TextView gameNameText;

    ViewPager picPager;
    CirclePageIndicator pageIndicator;

    LinearLayout headerLayout, tagsLayout, recommendLayout, commentSection;
    TextView gameTitleText;
    View titleDivider;
    ImageView backIcon;
    Button forumButton;
    /**
     * Runs the img_translate animation while updateCount is nonzero and is hidden otherwise.
     */
    ImageView animImage;
    /**
     * Both action images are visible while the title is see-through and become INVISIBLE once
     * scrollAlpha reaches 255.
     */
    ImageView actionImageLeft;
    ImageView actionImageRight;

    /**
     * Its drawable follows the title state, it starts scrolling when a download starts, and it
     * stops scrolling when the download center opens.
     */
    ScrollTextViewLayout scrollTextLayout;
    ImageView downloadIcon, searchIcon;
    /**
     * Supplies the downloadRedDot flag, which onResume reads and openDownloadCenter clears.
     */
    ConfigManager settings;
    /**
     * Shows the number of downloading tasks, or is hidden when that number is zero.
     */
    TextView badgeText;
    ImageView placeholderIcon;

    /**
     * Shows the game's HTML description, loaded as a string rather than from a URL.
     */
    WebView descWebView;

    MyGridView recommendGrid;

    NoScrollListView commentList;
    Button mainDownloadButton;
    RelativeLayout downloadButtonLayout;
    /**
     * progressLayout and downloadButtonLayout are never both visible: showProgressLayout and
     * showDetailLayout each hide the other.
     */
    RelativeLayout progressLayout;

    ProgressBar downloadProgress;
    TextView progressText;

    /**
     * Acts as the loading view: showLoadingState shows it, and showContent and showErrorState hide
     * it.
     */
    LinearLayout contentContainer;
    LinearLayout errorLayout;
    /**
     * Copied into intentBean by initViews, which supplies the game's crc_link_type_val id and an
     * optional extra object.
     */
    IntentDateBean intentDate;

    /**
     * A new client is created for each request and set back to null in that request's finally
     * block, so this field holds a client only while a call is running.
     */
    BannerApi requestApi;

    /**
     * Set first thing in bindDetail, so refreshView can rebind without another network call once a
     * detail has been received.
     */
    DetailResultBean detailResult;
    TextView tagText, sharerText, tipText;
    ImageView redDotIcon;
    /**
     * Passed unchanged into the detail request.
     */
    ExtBean extBean;
    /**
     * Created on first use and then reused, so repeated relogin prompts never stack up.
     */
    CustomDialog reloginDialog = null;


    /**
     * The raw hot-comment list; commentItems is the flattened list that the adapter actually
     * shows.
     */
    private List<InformationCommentBean> hotComments;
    /**
     * This same list object is handed to commentAdapter, so it must be cleared and refilled in
     * place and never replaced.
     */
    private List<CommentListAdapter.CommentItem> commentItems;
    private CommentListAdapter commentAdapter;

    private List<DetialShowImageBean> picInfos;
    /**
     * Rebuilt in bindDetail with one image view per screenshot and then copied into the pager
     * adapter.
     */
    private List<View> pageViews;
    /**
     * Set only near the end of bindDetail, after the comments are set up; updateDownloadButton
     * does nothing while it is null.
     */
    private DetailResultBean currentDetail;

    private LinearLayout.LayoutParams tipsLayoutParams;
    private Context context;
    private IntentDateBean intentBean;

    /**
     * Both counts come from DownloadTaskDao in refreshDownloadStatus; updateTitleAlpha shows the
     * blue divider only when both are nonzero.
     */
    private int downloadingCount;
    private int updateCount;
    /**
     * The task whose status drives the button; bindDetail, download events and onResume may each
     * swap it for another instance.
     */
    private DownloadTask downloadTask;
    private MiniDetailPagerAdapter pagerAdapter;
    private TextView showAllCommentButton;
    private TextView commentCountText;

    /**
     * Refreshed in onResume, in onPraiseClick and in buildCommentRequest; praiseComment reads its
     * uid.
     */
    private AccountBean account;
    /**
     * Written only by buildCommentRequest, as 0 when no account is present.
     */
    private int uid;
    /**
     * Kept in the range 0 to 255 by the scroll listener and used as the title background's alpha.
     */
    private int scrollAlpha = 0;
    /**
     * Set when the intent's extra object is a Boolean; if true, bindDetail runs
     * handleDownloadAction right after binding.
     */
    private boolean autoStart = false;
    /**
     * Computed by updateScrollState; while it is false the scroll listener leaves scrollAlpha
     * unchanged.
     */
    private boolean canScroll;

    /**
     * False until the first onResume ends, so the first resume does not load comments that
     * bindDetail already requested.
     */
    private boolean resumed;
    private Animation imageAnimation;

    /**
     * Rebinds the held detail without a request, or shows the loading view and fetches the detail
     * when none has been received yet.
     */
    private void refreshView() {
        if (detailResult != null) {
            bindDetail(detailResult);
            showContent();
            updateScrollState();
        } else {
            showLoadingState();
            loadDetail();
        }
    }

    /**
     * Hides the error and loading views and shows the scrolling page, but only when errorLayout
     * and scrollView are both present.
     */
    void showContent() {
        if (errorLayout != null) {
            if (errorLayout != null) {
                if (scrollView != null) {
                    errorLayout.setVisibility(View.GONE);
                    contentContainer.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showProgressLayout() {
        downloadButtonLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showDetailLayout() {
        downloadButtonLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the scroll view's visibility unchanged and only swaps error for loading.
     */
    void showLoadingState() {
        if (null != contentContainer && null != errorLayout) {
            contentContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the error view, and only when all three views exist.
     */
    void showErrorState() {
        if (scrollView != null) {
            if (errorLayout != null) {
                if (contentContainer != null) {
                    scrollView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    contentContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The retry path: the loading state comes first so the user sees progress while loadDetail
     * runs.
     */
    void reload() {
        showLoadingState();
        loadDetail();
    }

    /**
     * Does nothing until a detail has been bound; the forum id is narrowed to int for ForumBean.
     */
    void openForum() {
        if (currentDetail != null) {
            ForumBean forumBean = new ForumBean();
            forumBean.setFid((int) currentDetail.getForum_id());
            IntentUtils.beforeForumJump(this);
            IntentUtils.goForum(this, forumBean);
        }


    }

    /**
     * Opens the entry screen and records a detial1 statistics event with the current user id.
     */
    void openEntry() {
        LoginRouter.getInstance().openEntry(context);
        StatisticsTracker.getInstance(context).sendEvent(StatisticsEvent.detial1,
                AccountManager.getInstance(context).getUserId());
    }

    void openEntryAlternate() {
        LoginRouter.getInstance().openEntry(context);
        StatisticsTracker.getInstance(context).sendEvent(StatisticsEvent.detial1,
                AccountManager.getInstance(context).getUserId());
    }

    /**
     * Zero pending updates stops and hides the animated image, and any other count starts it; any
     * exception is swallowed.
     */
    void updateDividerState(int updateCount) {
        try {
            if (updateCount == 0) {
                hideAnimImage();
            } else {
                showAnimImage();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs the detail request on the calling thread and binds the first returned item. With no
     * network, a zero flag, a null result, an empty data list or any exception, it ends in
     * showErrorState.
     */
    void loadDetail() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            ResultMainBean<List<DetailResultBean>> result = null;
            try {
                // With no signed-in account the request is sent with uid 0.
                int uid = 0;
                AccountBean account = AccountManager.getInstance(getApplicationContext())
                        .getAccountData();
                if (account != null) {
                    uid = account.getUid();
                }
                RecomRequestBean<RequestAppDetialArgs> requestDetail = CommonRequestFactory
                        .getInstance(getApplicationContext())
                        .buildDetailRequest(intentBean.getCrc_link_type_val(), uid,
                                extBean);
                requestApi = new JoinApiClient(this);
                result = requestApi.getGameInfo(requestDetail);
                // A nonzero flag is treated as success here, while praiseComment accepts only flag
                // 1.
                if (result != null && result.getFlag() != 0) {
                    List<DetailResultBean> results = result
                            .getMessages().getData();
                    // Only the first element of the data list is used, even when the server
                    // returns several.
                    if (results.size() != 0) {
                        bindDetail(results.get(0));
                        showContent();
                        updateScrollState();
                    } else {
                        showErrorState();
                    }
                } else if (result != null && result.getFlag() != 0) {
                    showErrorState();
                } else {
                    showErrorState();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorState();
            } finally {
                requestApi = null;
            }

        } else {

            showErrorState();

        }
    }

    /**
     * Copies one detail into every section and then settles downloadTask. The single catch at the
     * end only logs, so an exception partway through leaves the later sections unfilled; for
     * example, a non-numeric size stops the binding before the forum button and description are
     * set.
     */
    void bindDetail(DetailResultBean detail) {
        try {
            detailResult = detail;
            tipsLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tipsLayoutParams.setMargins(getResources()
                    .getDimensionPixelSize(R.dimen.detail_tipsitem_magin), 0, getResources()
                    .getDimensionPixelSize(R.dimen.detail_tipsitem_magin), 0);
            // The size string is read as megabytes and turned into bytes for display; for example
            // "12.5" gives 12.5 × 1024 × 1024 = 13107200 bytes.
            UtilsMy.addTagViews(detail.getTag_info(), UtilsMy
                    .formatFileSize((long) (Double.parseDouble(detail.getSize()) * 1024
                            * 1024)), tagsLayout, context);
            picInfos = detail.getPic_info();
            // Only a forum_switch value of 1 shows the forum button.
            if (detail.getForum_switch() == 1) {
                forumButton.setVisibility(View.VISIBLE);
            } else {
                forumButton.setVisibility(View.GONE);
            }


            gameTitleText.setText(detail.getGame_name());
            descWebView.getSettings().setDefaultTextEncodingName("utf-8");
            // Loads the description HTML as UTF-8 data; JavaScript and a chrome client are enabled
            // afterwards on the same WebView.
            descWebView.loadData(detail.getDescribe(), "text/html;charset=UTF-8", "utf-8");
            descWebView.getSettings().setJavaScriptEnabled(true);
            descWebView.setWebChromeClient(new WebChromeClient());
            //解决webView滑动的问题
            descWebView.getParent().requestDisallowInterceptTouchEvent(true);


            // A switch of 0 hides the section. Otherwise the section is shown only when the list
            // is non-empty, and with an empty list its visibility stays as it was.
            if (detail.getRecommend_game_switch() == 0) {
                recommendLayout.setVisibility(View.GONE);
            } else {
                List<RecommendGameBean> RecommendGameList = detail.getRecommend_game();

                if (detail.getRecommend_game() != null && detail.getRecommend_game().size() > 0) {
                    recommendLayout.setVisibility(View.VISIBLE);

                    RecommendGameAdapter adapter = new RecommendGameAdapter(context, RecommendGameList);
                    recommendGrid.setAdapter(adapter);

                }
            }


            //评论
            if (detail.getComment_switch() == 1) {
                // The header holds the comment count and a write-comment link, and the footer
                // holds a link that shows the full list.
                commentList.setVisibility(View.VISIBLE);
                View headerView = LayoutInflater.from(context).inflate(R.layout.commit_header, null);
                View footerView = LayoutInflater.from(context).inflate(R.layout.commit_footer, null);
                commentList.addHeaderView(headerView);
                commentList.addFooterView(footerView);
                TextView commitImage;
                commitImage = (TextView) headerView.findViewById(R.id.commitImage);
                commentCountText = (TextView) headerView.findViewById(R.id.commitCount);
                commentCountText.setText(" (" + detail.getComment_count() + ") ");
                commitImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the comment screen for this game with the input box already open.
                        GameCommentActivity_.intent(context)
                                .gameId(detail.getCrc_sign_id()).showCommentInput(true).start();
                    }
                });


                showAllCommentButton = (TextView) footerView.findViewById(R.id.showAllCommit);
                showAllCommentButton.setText("查看全部" + detail.getComment_count() + "条评论");
                showAllCommentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same comment screen without the input box, for browsing.
                        GameCommentActivity_.intent(context)
                                .gameId(detail.getCrc_sign_id()).showCommentInput(false).start();

                    }
                });


                // The header and footer are added before setAdapter, which older ListView versions
                // require.
                commentList.setAdapter(commentAdapter);
                // Fetches the first page of hot comments right away, so the list fills soon after
                // binding.
                loadComments();
            } else {
                commentList.setVisibility(View.GONE);
            }

            // Set here so that updateDownloadButton below can run, since it needs both
            // currentDetail and downloadTask.
            currentDetail = detail;
            if (StringUtils.isNotEmpty(detail.getSharer())) {
                sharerText.setText("分享者：" + detail.getSharer());
            } else {
                // When the detail has no sharer, a fixed default name is shown instead.
                sharerText.setText("分享者：" + "喔喔网友");
            }


            // A task already stored locally for this game is used in preference to a fresh task
            // from the detail. A fresh Android task gets its status from the install check:
            // installed versionCode 3 with ver "5" gives 9 (the update label), an equal or higher
            // version gives 5 (the launch label), and an app that is not installed gives 0, which
            // falls to the default download label.
            downloadTask = DownloadTaskDao.getInstance().findByCrc(detail.getCrc_sign_id());
            if (downloadTask == null) {
                downloadTask = detail.getDownloadtaskDown();
                if (UtilsMy.isAndroidGame(detail.getTag_info())) {
                    downloadTask.setFileType(PlatformType.android.name());
                    //来判断本地有没安装APK
                    if (PackageManagerUtils.getInstance(getApplicationContext())
                            .isInstalled(getApplicationContext(), detail.getPackage_name())) {
                        final APKUtils.InstalledPackageInfo packageInfo = PackageManagerUtils
                                .getInstance(getApplicationContext()).getPackageInfo(
                                        getApplicationContext(),
                                        detail.getPackage_name());
                        //判断版本号
                        if (StringUtils.isNotEmpty(detail.getVer())
                                && packageInfo.getVersionCode() < Integer.parseInt(detail.getVer())) {
                            downloadTask.setStatus(9);
                        } else {
                            downloadTask.setStatus(5);
                        }
                    } else {
                        downloadTask.setStatus(0);

                    }

                } else {
                    // Tasks that are not Android get status 0 and show the plain download label.
                    downloadTask.setStatus(0);
                }
            } else {
                // A stored task keeps its own status but takes the download type and screenshot
                // from the latest detail.
                downloadTask.setDownloadType(detail.getDownloadType());
                downloadTask.setScreenshot_pic(detail.getScreenshot_pic());
            }
            updateDownloadButton();
            // Clearing the list first keeps a rebind from adding a second set of screenshot views.
            pageViews.clear();


            for (int i = 0; i < picInfos.size(); i++) {
                SimpleDraweeView pictureView = new SimpleDraweeView(this);
                pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.display(pictureView, picInfos.get(i).getRemote().getPath());
                // Views are added at their own index, so the pager order matches pic_info order.
                pageViews.add(i, pictureView);
            }
            // setViews copies this list into the adapter's own list and then notifies the pager.
            pagerAdapter.setViews(pageViews);

            ImageLoader.displayWithPlaceholder(gameIcon, R.drawable.main_normal_icon, detail.getIco_remote(),
                    ImageLoader.getIconSize(context));
            gameNameText.setText(detail.getGame_name());
            if (autoStart) {
                // Starts the download action as soon as the data is bound, when the opening intent
                // asked for it.
                handleDownloadAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the existing lists in place so the adapter's references stay valid; a null argument
     * throws inside the try and is only logged.
     */
    void setHotComments(List<InformationCommentBean> hotComments) {
        try {
            this.hotComments.clear();
            this.hotComments.addAll(hotComments);
            refreshCommentItems();
            commentAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs checks in order: network, then login token, then account expiry, then the praise
     * request. A request accepted with val true adds one to the shown count (for example "7"
     * becomes "8", and a non-numeric count becomes "0") and then reloads the comments.
     */
    void praiseComment(InformationCommentBean comment) {
        if (NetworkUtil.isNetworkAvailable(this)) {
            ResultMainBean<List<PariseBackData>> response;
            try {

                // No token means not logged in: the user gets a toast and no request is sent.
                if (!isLoggedIn(context)) {
                    showToast(context
                            .getString(R.string.forum_user_not_login));
                    return;
                }
                // An expired account opens the relogin dialog instead of sending the request.
                if (isAccountValid()) {
                    GamePariseRequest pariseRequest = new GamePariseRequest();
                    pariseRequest.setGame_id(intentBean
                            .getCrc_link_type_val());
                    pariseRequest.setComment_id(comment.getComment_id() + "");
                    pariseRequest.setUid(account.getUid());
                    CommonRequestBean pariseCommon = CommonRequestFactory
                            .getInstance(getApplicationContext()).buildPraiseRequest(
                                    pariseRequest);

                    requestApi = new JoinApiClient(this);

                    response = requestApi
                            .postGamePraise(pariseCommon);
                    if (response != null && response.getFlag() == 1) {
                        List<PariseBackData> pariseBackDataList = response.getMessages().getData();
                        if (pariseBackDataList.size() > 0) {
                            // A false val or an empty list both produce the already-praised toast.
                            if (pariseBackDataList.get(0).isVal()) {
                                int count = 0;
                                try {
                                    count = Integer.parseInt(comment
                                            .getPraise_count()) + 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                comment.setPraise_count(count + "");
                                refreshCommentsIfEnabled();
                            } else {
                                showMessage("你已赞过");
                            }
                        } else {
                            showMessage("你已赞过");
                        }

                    } else {
                        // On failure the comments are reloaded from the server before the failure
                        // toast is shown.
                        reloadComments();
                        showMessage("点赞失败");
                    }
                } else {
                    showReloginDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                reloadComments();
                showMessage("点赞失败");
            } finally {
                requestApi = null;
            }

        } else {

            showMessage("没有网络");
        }
    }

    /**
     * Serves the screenshot views to the pager from its own list, using each view itself as the
     * page key.
     */
    public class MiniDetailPagerAdapter extends PagerAdapter {
        public List<View> views;

        public MiniDetailPagerAdapter(List<View> views) {
            this.setViews(views);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Adds the view at child index 0 and returns that same view, which matches the identity
         * check in isViewFromObject.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View container) {

        }

        /**
         * Removes the view at this position, so views must not change between instantiateItem and
         * destroyItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {

            // The page count is the size of the adapter's own list, not of the list first given to
            // it.
            return views.size();
        }

        @Override
        public void finishUpdate(View container) {

        }

        /**
         * The first call, from the constructor, finds no list and only creates an empty one,
         * ignoring the argument; later calls clear that list and copy the given views into it.
         * Each call then notifies the pager.
         */
        public void setViews(List<View> views) {
            if (views != null && this.views != null) {
                this.views.clear();
                this.views.addAll(views);
            } else {
                this.views = new ArrayList<View>();
            }
            notifyDataSetChanged();
        }
    }

    void showToast(String msg) {
        ToastHelper.getInstance(context).show(msg);
    }

    /**
     * Appends to commentItems without clearing it. Each comment adds one COMMENT item, plus one
     * REPLY item when it has subs; for example, three comments where only the second has replies
     * give four items.
     */
    void buildCommentItems(List<InformationCommentBean> items) {
        for (int i = 0; items != null && i < items.size(); i++) {
            InformationCommentBean item = items.get(i);
            CommentListAdapter.CommentItem info = new CommentListAdapter.CommentItem(CommentListAdapter.ItemType.COMMENT, new CommentListAdapter.CommentItem.CommentHeaderItem(item));
            commentItems.add(info);
            List<InformationCommentBean.Sub> subs = item.getSub();
            if (subs != null && subs.size() > 0) {
                info = new CommentListAdapter.CommentItem(CommentListAdapter.ItemType.REPLY, new CommentListAdapter.CommentItem.ReplyItem(item.getComment_id(), item, 0, true));
                commentItems.add(info);
            }
        }
    }

    /**
     * Counts as logged in only when an account exists and its token is non-empty.
     */
    private boolean isLoggedIn(Context context) {
        AccountBean bean = this.getCurrentAccount(context);
        return bean != null && StringUtils.isNotEmpty(bean.getToken());
    }

    /**
     * Ignores its argument and always asks AccountManager through the application context.
     */
    private AccountBean getCurrentAccount(Context context) {
        return AccountManager.getInstance(getApplicationContext()).getAccountData();
    }

    /**
     * Valid means an account exists and AccountManager does not report it as expired.
     */
    boolean isAccountValid() {
        AccountBean account = getCurrentAccount(context);
        return account != null && !AccountManager.getInstance(getApplicationContext()).isAccountExpired();
    }

    /**
     * Does nothing if the dialog is already showing, and creates the dialog only on the first
     * call.
     */
    void showReloginDialog() {
        if(reloginDialog != null) {
            if(reloginDialog.isShowing()) {
                return;
            }
        } else {
            reloginDialog = DialogFactory.getInstance(this).createReloginDialog(this);
        }
        reloginDialog.show();
    }


    /**
     * Clearing first keeps repeated refreshes from doubling the list.
     */
    void refreshCommentItems() {
        commentItems.clear();
        buildCommentItems(hotComments);
    }

    /**
     * Sets the blue divider and starts the translate animation with fill-after, so the image holds
     * its end position; each call loads a new Animation.
     */
    void showAnimImage() {
        dividerImage.setImageResource(R.drawable.line_blue_detail_bg);
        imageAnimation = AnimationUtils.loadAnimation(context,
                R.anim.img_translate);
        imageAnimation.setFillAfter(true);
        animImage.setVisibility(View.VISIBLE);
        animImage.startAnimation(imageAnimation);
        imageAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    /**
     * Sets context and intentBean first because every later step reads them, then registers for
     * events and builds the lists and adapters, since refreshView and bindDetail fill those. Each
     * part has its own catch, and the outer catch swallows everything, so a failure here leaves
     * the page partly set up without any message.
     */
    void initViews() {
        try {
            context = this;
            intentBean = intentDate;
            EventBusHelper.getInstance().register(this);
            try {
                StatisticsTracker.getInstance(getApplicationContext()).
                        sendDetailVisit(intentBean.getCrc_link_type_val(),
                                AccountManager.getInstance(getApplicationContext())
                                        .getUserId());

                // An ImageInfo extra fills the icon and name before the detail arrives, and a
                // Boolean extra sets autoStart.
                if (intentBean.getObject() != null) {
                    if (intentBean.getObject() instanceof ImageInfo) {
                        ImageInfo imageInfo = (ImageInfo) intentBean.getObject();
                        ImageLoader.display(gameIcon, imageInfo.getImageUrl());
                        gameNameText.setText(imageInfo.getName());

                    } else if (intentBean.getObject() instanceof Boolean) {
                        autoStart = (Boolean) intentBean.getObject();

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared here so the first onResume does not load comments a second time.
            resumed = false;
            pageViews = new ArrayList<View>();
            pagerAdapter = new MiniDetailPagerAdapter(pageViews);

            commentItems = new ArrayList<CommentListAdapter.CommentItem>();
            hotComments = new ArrayList<InformationCommentBean>();
            CommentListAdapter.CommentActionListener action = new CommentListAdapter.CommentActionListener() {

                @Override
                public void onPraiseClick(InformationCommentBean item) {
                    // With no account the user is sent to login; with an expired account the
                    // relogin dialog appears; otherwise the praise runs.
                    account = AccountManager.getInstance(getApplicationContext()).getAccountData();
                    if (account == null) {
                        LoginRouter.getInstance().goLogin(context, 0, 2);
                    } else {

                        if (isAccountValid()) {
                            praiseComment(item);

                        } else
                            showReloginDialog();
                    }
                }

                @Override
                public void onCommentClick(InformationCommentBean item) {
                    // Replying needs the game id, so the click is ignored until a detail has been
                    // bound.
                    if (detailResult != null) {
                        GameCommentActivity_.intent(context)
                                .gameId(detailResult.getCrc_sign_id()).showCommentInput(true)
                                .replyComment(item).start();
                    }

                }


                @Override
                public void onReplyClick(InformationCommentBean.Sub item) {
                    // Builds a minimal comment bean holding only the id, user id and user name,
                    // which is enough to address the reply.
                    InformationCommentBean information = new InformationCommentBean();
                    information.setComment_id(item.getComment_id());
                    information.setUser_id(item.getUser_id());
                    information.setUser_name(item.getUser_name());
                    if (detailResult != null)
                        GameCommentActivity_.intent(context)
                                .gameId(detailResult.getCrc_sign_id()).showCommentInput(true)
                                .replyComment(information).start();
                }

            };

            try {
                commentAdapter = new CommentListAdapter(context, commentItems,
                        action);
                picPager.setAdapter(pagerAdapter);
                pageIndicator.setViewPager(picPager);


                actionImageLeft.setVisibility(View.VISIBLE);
                actionImageRight.setVisibility(View.VISIBLE);


                // Maps the scroll offset onto 0–255 over the distance tabBar height minus titleBar
                // height. For example, with heights 400 and 100 the distance is 300, so t = 150
                // gives 127 and any t of 300 or more gives 255.
                scrollView.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
                        if (canScroll) {
                            int vibile = tabBar.getHeight() - titleBar.getHeight();
                            if (t < vibile) {
                                scrollAlpha = Math.abs((int) ((float) t / vibile * 255));
                            } else {
                                scrollAlpha = 255;
                            }
                            updateTitleAlpha();
                        }
                    }
                });
                // Runs only after the adapters and the listener exist, because binding fills them.
                refreshView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (final Exception e) {

        }
    }

    /**
     * Below 255 the header uses its see-through look, and at 255 its solid look. Visibility
     * changes only on a switch between the two states, which it detects through gameTitleText's
     * visibility. The drawables and the background alpha are applied on every call.
     */
    void updateTitleAlpha() {
        if (scrollAlpha < 255) {
            if (gameTitleText.getVisibility() == View.VISIBLE) {
                gameTitleText.setVisibility(View.GONE);
                titleDivider.setVisibility(View.GONE);
                backIcon.setImageResource(R.drawable.detial_mini_backbutn_selecter);
                actionImageLeft.setVisibility(View.VISIBLE);
                actionImageRight.setVisibility(View.VISIBLE);

                // The blue divider needs both downloading and update counts nonzero; otherwise the
                // divider is white here and grey in the opaque state.
                if (downloadingCount != 0 && updateCount != 0) {
                    dividerImage.setImageResource(R.drawable.line_blue_detail_bg);
                } else {
                    dividerImage.setImageResource(R.drawable.line_white_detail_bg);
                }
            }
            scrollTextLayout.setDrawable(getResources().getDrawable(
                    R.drawable.papa_download_butn));
            searchIcon.setImageResource(R.drawable.bg_game_detail_title_search);


        } else {
            if (gameTitleText.getVisibility() == View.GONE) {
                gameTitleText.setVisibility(View.VISIBLE);
                titleDivider.setVisibility(View.VISIBLE);
                backIcon.setImageResource(R.drawable.back_icon);
                actionImageLeft.setVisibility(View.INVISIBLE);
                actionImageRight.setVisibility(View.INVISIBLE);
                if (downloadingCount != 0 && updateCount != 0) {
                    dividerImage.setImageResource(R.drawable.line_blue_detail_bg);
                } else {
                    dividerImage.setImageResource(R.drawable.line_grey_detail_bg);
                }
            }
            scrollTextLayout.setDrawable(getResources().getDrawable(
                    R.drawable.papa_download_selector));
            searchIcon.setImageResource(R.drawable.search_image);
        }

        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background.
        titleBackground.getBackground().mutate().setAlpha(scrollAlpha);
        titleBackground.invalidate();
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initViews, so this activity stops receiving events once it
        // is destroyed.
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * First copies status, path and size into downloadTask when the event's task has the same link
     * id, then reacts by event type. Types 5 and 11 replace downloadTask with the event's task,
     * and type 8 only moves the progress bar and returns before the button is redrawn. Every other
     * type ends with updateDownloadButton.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadEvent event) {
        DownloadTask task = event.getTask();
        if (task != null && downloadTask != null
                && task.getCrc_link_type_val().equals(downloadTask.getCrc_link_type_val())) {
            downloadTask.setStatus(task.getStatus());
            downloadTask.setPath(task.getPath());
            downloadTask.setSize(task.getSize());
        }
        switch (event.getType()) {
            case 2:
                refreshDownloadStatus();
                break;
            case 3:
            case 6:
            case 7:
            case 10:
            case 27:
                refreshDownloadStatus();
                break;
            case 5:
            case 11:
                if (task != null && downloadTask != null
                        && task.getCrc_link_type_val().equals(downloadTask.getCrc_link_type_val())) {
                    downloadTask = task;
                }
                refreshDownloadStatus();
                break;
            case 8:
                // progress update only, the button state stays as it is
                if (downloadTask != null && downloadTask.getPath() != null) {
                    UtilsMy.refreshProgress(downloadTask);
                    downloadProgress.setProgress((int) downloadTask.getProgress());
                    progressText.setText(downloadTask.getProgress() + "%");
                }
                return;
            default:
                break;
        }
        updateDownloadButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Allows the title fade only when the content, minus tabBar, is at least as tall as headerBar
     * minus titleBar. For example, with content 800, tab 200, header 700 and title 100, 600 is not
     * below 600, so scrolling is allowed.
     */
    void updateScrollState(){
        try{
            if ((scrollView.getChildAt(0).getHeight() - tabBar.getHeight()) < (headerBar.getHeight() - titleBar.getHeight())) {
                canScroll = false;
            } else {
                canScroll = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread here because the user may have logged in or out while away.
        account = AccountManager.getInstance(getApplicationContext()).getAccountData();
        // Reloads comments only on later resumes, to pick up comments written on the comment
        // screen.
        if (resumed) {
            loadComments();
        }
        resumed = true;
        updateTitleAlpha();
        if (settings.downloadRedDot().get()) {
            redDotIcon.setVisibility(View.VISIBLE);
        } else {
            redDotIcon.setVisibility(View.GONE);
        }
        refreshDownloadStatus();
        // Resolves the task in order: the detail's own task first, then a stored task for this
        // link id, which overrides it.
        DownloadTask loadTask = DownloadTaskDao.getInstance().findByCrc(
                intentBean.getCrc_link_type_val());
        if (currentDetail != null) {
            downloadTask = currentDetail.getDownloadtaskDown();
        }
        if (loadTask != null) {
            downloadTask = loadTask;
        }
        // For plugin number "46" the status is recomputed from the installed package: an older
        // installed version gives 9, a current one gives 5, and a stored status 5 with the package
        // no longer installed becomes 11, the install label.
        if (downloadTask != null
                && "46".equals(downloadTask.getPlugin_num())) {

            //判断是否已安装
            boolean instAppRecord = PackageManagerUtils.getInstance(
                    getApplicationContext()).isInstalled(getApplicationContext(),
                    downloadTask.getPackageName());
            if (instAppRecord) {
                APKUtils.InstalledPackageInfo packageInfo = PackageManagerUtils
                        .getInstance(getApplicationContext()).getPackageInfo(
                                getApplicationContext(),
                                downloadTask.getPackageName());
                //判断版本号
                if (StringUtils.isNotEmpty(downloadTask.getVer())
                        && packageInfo.getVersionCode() < Integer.parseInt(downloadTask.getVer())) {
                    downloadTask.setStatus(9);
                } else {
                    downloadTask.setStatus(5);
                }
            } else {
                if (loadTask != null
                        && loadTask.getStatus() == 5) {
                    downloadTask.setStatus(11);
                }
            }

        }
        updateDownloadButton();
    }

    /**
     * Does nothing until both currentDetail and downloadTask exist. Each status picks a label, an
     * icon and a background: 9 update, 12 unzipping, 13 unzip, 11 install, 5 launch, 27 paused, 10
     * waiting, and any other value download. Statuses 2, 3 and 6 show the progress bar instead of
     * the button.
     */
    private void updateDownloadButton() {
        if (null != currentDetail && null != downloadTask) {
            UtilsMy.refreshProgress(downloadTask);
            // Resets the background first so that a status which sets no background falls back to
            // the normal look.
            mainDownloadButton.setBackgroundResource(R.drawable.detial_simple_normal_selecter);
            if (downloadTask.getStatus() == 9) {
                showDetailLayout();
                mainDownloadButton.setText("更新");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);

                mainDownloadButton.setBackgroundResource(R.drawable.detial_simple_install_selecter);
            } else if (downloadTask.getStatus() == 12) {
                showDetailLayout();
                mainDownloadButton.setText("解压中..");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
                downloadProgress.setProgress((int) downloadTask.getProgress());
            } else if (downloadTask.getStatus() == 13) {
                showDetailLayout();
                mainDownloadButton.setText("解压");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
            }  else if (downloadTask.getStatus() == 11) {
                showDetailLayout();
                mainDownloadButton.setText("安装");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
                mainDownloadButton.setBackgroundResource(R.drawable.detial_simple_install_selecter);
            } else if (downloadTask.getStatus() == 5) {
                showDetailLayout();
                mainDownloadButton.setBackgroundResource(R.drawable.detial_simple_open_selecter);
                mainDownloadButton.setText("启动");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
            } else if (downloadTask.getStatus() == 2) {
                showProgressLayout();
                downloadIcon.setImageResource(R.drawable.detail_comment_download_pause);
                UtilsMy.refreshProgress(downloadTask);

                downloadProgress.setProgress((int) downloadTask.getProgress());
                progressText.setText(downloadTask.getProgress() + "%");
            } else if (downloadTask.getStatus() == 27) {
                showDetailLayout();
                // The size is shown as the detail's megabyte string followed by M.
                mainDownloadButton.setText("暂停中　" + currentDetail.getSize() + "M");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
            } else if (downloadTask.getStatus() == 3 || downloadTask.getStatus() == 6) {
                showProgressLayout();
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
                UtilsMy.refreshProgress(downloadTask);

                downloadProgress.setProgress((int) downloadTask.getProgress());
                progressText.setText(downloadTask.getProgress() + "%");
            } else if (downloadTask.getStatus() == 10) {
                showDetailLayout();
                mainDownloadButton.setText("等待　" + currentDetail.getSize() + "M");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
            } else {
                showDetailLayout();
                mainDownloadButton.setText("下载　" + currentDetail.getSize() + "M");
                downloadIcon.setImageResource(R.drawable.detail_comment_download_continue);
                if (currentDetail != null) {
                    // Any remaining status lets UtilsMy adjust the button from the detail's
                    // down_status and size.
                    UtilsMy.applyDownStatus(mainDownloadButton, currentDetail.getDown_status(), currentDetail.getSize());
                }
            }
            mainDownloadButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops the animation and picks the divider that matches the current title state: white while
     * see-through, grey once opaque.
     */
    void hideAnimImage(){
        animImage.clearAnimation();
        if (scrollAlpha < 255) {
            dividerImage.setImageResource(R.drawable.line_white_detail_bg);
        } else {
            dividerImage.setImageResource(R.drawable.line_grey_detail_bg);
        }
        animImage.setVisibility(View.GONE);
    }

    /**
     * Any failure while showing the toast is swallowed.
     */
    void showMessage(String msg) {
        try {
            ToastHelper.getInstance(context).show(msg);
        } catch (Exception e) {

        }
    }

    /**
     * Requests the first five hot comments on the calling thread and does nothing when offline. A
     * null response throws, and that exception is caught and logged.
     */
    void loadComments() {

        if (NetworkUtil.isNetworkAvailable(context)) {
            InformationCommentBack requestBack = new InformationCommentBack();
            ResultMainBean<InformationCommentBack> response;
            try {
                CommonRequestBean requestCommon = buildCommentRequest();
                requestApi = new JoinApiClient(this);

                response = requestApi
                        .getGameReplyComments(requestCommon);
                requestBack = response.getMessages().getData();
                // Any non-null hot list, including an empty one, replaces the comments on screen.
                if (null != requestBack && requestBack.getHot() != null&&requestBack.getHot().size()>=0) {
                    setHotComments(requestBack.getHot());
                    // Rechecks scrolling because the new comments change the content height.
                    updateScrollState();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                requestApi = null;
            }

        }
    }

    /**
     * Also updates the account and uid fields as a side effect. It asks for page 1 with 5 items,
     * using uid 0 when no one is signed in.
     */
    public CommonRequestBean buildCommentRequest() {
        account = AccountManager.getInstance(getApplicationContext()).getAccountData();
        uid = 0;
        if(account != null) {
            uid = account.getUid();
        }
        return CommonRequestFactory.getInstance(getApplicationContext()).buildCommentListRequest(
                1, 5, uid,
                intentBean.getCrc_link_type_val(), new int[]{1}
        );
    }

    /**
     * Reloads only when a detail is bound and its comment section is switched on.
     */
    void refreshCommentsIfEnabled() {
        if(currentDetail != null && currentDetail.getComment_switch() == 1) {
            loadComments();
        }

    }

    void reloadComments() {
        refreshCommentsIfEnabled();
    }

    /**
     * Reads both counts from the task store, updates the animated divider from the update count,
     * and shows the badge when any download is running.
     */
    void refreshDownloadStatus() {
        try {
            downloadingCount = DownloadTaskDao.getInstance().getDownloadingCount();
            updateCount = DownloadTaskDao.getInstance().getUpdateCount();
            updateDividerState(updateCount);

            if (downloadingCount != 0) {

                updateBadge(downloadingCount);
            } else {
                hideBadge();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideBadge() {
        try {
            hideAnimImage();
            badgeText.setVisibility(View.GONE);
            badgeText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts below 100 use a round badge, and larger counts use a wider badge with a 7dp top
     * margin; for example, 99 gets the round badge and 100 the wide one.
     */
    void updateBadge(int badgeNumber) {
        try {
            if (badgeNumber < 100) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeText
                        .getLayoutParams();
                params.width = getResources().getDimensionPixelOffset(
                        R.dimen.round_large_size);
                params.height = getResources().getDimensionPixelOffset(
                        R.dimen.round_large_size);
                badgeText.setLayoutParams(params);
                badgeText.setCompoundDrawables(null, null, null, null);
                badgeText.setBackgroundResource(R.drawable.mygame_big_round);
                badgeText.setPadding(1, 0, 0, 1);

            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) badgeText
                        .getLayoutParams();

                params.width = getResources().getDimensionPixelOffset(
                        R.dimen.dp70);
                params.height = getResources().getDimensionPixelOffset(
                        R.dimen.round_large_size);
                params.setMargins(4, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 7, getResources()
                                .getDisplayMetrics()), 0, 0);
                badgeText.setGravity(Gravity.CENTER);
                badgeText.setLayoutParams(params);
                badgeText.setCompoundDrawables(null, null, null, null);
                badgeText.setBackgroundResource(R.drawable.message_round);
                badgeText.setPadding(1, 0, 2, 1);

            }
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(badgeNumber + "");
        } catch (Exception e) {

        }
    }

    /**
     * Status 2 pauses, and statuses 3 or 6 start again tagged with the detail keyword; every other
     * status is ignored.
     */
    void toggleDownload() {
        if (downloadTask != null) {
            if (downloadTask.getStatus() == 2) {
                DownloadManager.pause(downloadTask);
                updateDownloadButton();
            } else if (downloadTask.getStatus() == 3 || downloadTask.getStatus() == 6) {
                downloadTask.setKeyword(StatisticsEvent.detail.name());
                DownloadManager.start(downloadTask, context);
                updateDownloadButton();
            }
        }
    }

    void shareDetail() {

        AccountBean account = AccountManager.getInstance(
                getApplicationContext()).getAccountData();
        // Sharing needs a signed-in account, so without one the user sees a prompt and is sent to
        // login.
        if (account == null) {
            ToastHelper.getInstance(this).show("让大伙知道分享者的大名");
            LoginRouter.getInstance().goLogin(context, 0, 2);
        } else {
            UploadActivity_.intent(this).account(account).start();
        }

    }

    /**
     * Opening the download center also stops the scrolling text and clears the stored red-dot
     * flag, so it stays hidden on later resumes.
     */
    void openDownloadCenter() {
        DownloadCenterActivity_.intent(context).start();
        scrollTextLayout.stopScroll();
        animImage.setVisibility(View.GONE);
        settings.downloadRedDot().put(false);
        redDotIcon.setVisibility(View.GONE);
    }

    void finishActivity() {
        finish();
    }

    void openSettings() {
        UtilsMy.openSettings(context);
    }

    /**
     * Acts on the current status: 2 or 10 pauses, 12 or 27 does nothing, 13 unzips, 5 launches, 9
     * updates, 11 installs, and anything else starts a download. The button is redrawn at the end,
     * except on the paths that return early.
     */
    void handleDownloadAction() {
        if (null != downloadTask) {
            if (downloadTask != null
                    && (downloadTask.getStatus() == 2 || downloadTask
                    .getStatus() == 10)) {
                DownloadManager.pause(downloadTask);
            } else {
                if (downloadTask.getStatus() == 12 || downloadTask.getStatus() == 27) {
                    return;
                }
                if (downloadTask.getStatus() == 13) {
                    DownloadManager.unzip(this, downloadTask);
                    return;
                }
                if (downloadTask.getStatus() == 5) {
                    UtilsMy.launchGame(context, downloadTask);
                } else if (downloadTask.getStatus() == 9) {
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        ToastHelper.getInstance(this).show("无网络连接");
                        return;
                    }
                    // Download types 0 and 1 reset the task, refill its version, URL and config
                    // fields from the bound detail, and start again; type 2 hands off to the
                    // plugin update instead.
                    switch (downloadTask.getDownloadType()) {
                        case 0:
                        case 1:
                            // A task with no link id is left as it is, and the method returns
                            // before reset.
                            if (downloadTask.getCrc_link_type_val() == null || downloadTask.getCrc_link_type_val().equals(""))
                                return;
                            DownloadManager.reset(downloadTask);
                            downloadTask.setVer(currentDetail.getVer());
                            downloadTask.setVer_name(currentDetail.getVer_name());
                            downloadTask.setUrl(currentDetail.getDown_url_remote());
                            downloadTask.setCfg_ver(currentDetail.getCfg_ver());
                            downloadTask.setCfg_ver_name(currentDetail.getCfg_ver_name());
                            downloadTask.setCfg_down_url(currentDetail.getCfg_down_url());
                            downloadTask.setKeyword(StatisticsEvent.detail.name());
                            DownloadManager.start(downloadTask, context);
                            break;
                        case 2:
                            UtilsMy.updatePluginGame(downloadTask);
                            break;
                        default:
                            break;
                    }
                } else if (11 == downloadTask.getStatus()) {
                    UtilsMy.installApk(downloadTask, this);
                } else {
                    downloadTask.setKeyword(StatisticsEvent.detail.name());

                    // Starts the download only when a detail is bound, passing the detail's
                    // other-source URL and both switches.
                    if (currentDetail != null)
                        UtilsMy.startDownload(this, downloadTask, currentDetail.getTp_down_url(), currentDetail.getOther_down_switch(),currentDetail.getCdn_down_switch());

                    String[] scrollTexts = {"", "size", "",
                            "size"};
                    // Starts the header's scrolling text right after the download is requested.
                    scrollTextLayout.setTextArray(scrollTexts);
                    scrollTextLayout.setIsStop(false);
                    scrollTextLayout.startScroll();

                }
            }

            // Redraws the button so it reflects the status change caused by the action above.
            updateDownloadButton();
        }

    }




}
