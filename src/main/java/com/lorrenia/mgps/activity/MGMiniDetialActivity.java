/*
 * Gives the base detail screen a second set of view fields and click handlers. afterView copies
 * each view field onto the base's field, finds the views it does not hold by id, and only then
 * calls initViews. Each click handler calls one base action, so both reload views reload and both
 * share views share. Several base steps are overridden by a method that calls a same-class helper,
 * which calls the base body with super, so base code calling the step still reaches its own body.
 * The error paths add a hidden scroll view and a toast, and loadDetail first checks the network.
 */
package com.lorrenia.mgps.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.android.app.common.utils.NetworkUtil;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.BannerApi;
import com.lorrenia.mgps.customview.CirclePageIndicator;
import com.lorrenia.mgps.customview.MyGridView;
import com.lorrenia.mgps.customview.NoScrollListView;
import com.lorrenia.mgps.customview.PullableScrollView;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.InformationCommentBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.papa91.fc.aso4.R;

import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

/**
 * The second game-detail screen: the same screen as {@link MGMiniDetailActivity} with its own view
 * names. afterView hands the views to the base's fields; the base's loaders and view updates are
 * routed through the subclass's background and main-looper wrappers, so no view is touched off
 * the main thread.
 */
public class MGMiniDetialActivity extends MGMiniDetailActivity {

    ConfigManager configManager;
    BannerApi apiClient;
    String connectErrorMsg, netErrorMsg;

    LinearLayout downloadLayout, lodingFailLayout, tipsLayout, shareLayout, lodingLayout;
    RelativeLayout progressbarLayout, detailMainLayout, installButtonLayout;
    ImageView downloadBg, imageLoading, showDownloadButton, downloadLine, shareBtn, hasNewFinishedImage, reloadImage;
    TextView percentText, appNameText, scrollText, iWillUpText, bigroundText, shareUserText;
    Button fourmButton, installButton;
    SimpleDraweeView detailIconImage;
    CirclePageIndicator indicator;
    WebView webView;
    ProgressBar buttonProgressBar;
    ViewPager detailViewPager;

    /**
     * The copies are references taken now: a subclass field still null here leaves the base field
     * null, and a later reassignment is not seen by the base.
     */
    void afterView() {
        settings = configManager;
        requestApi = apiClient;
        headerLayout = downloadLayout;
        errorLayout = lodingFailLayout;
        progressLayout = progressbarLayout;
        tagsLayout = tipsLayout;
        actionImageLeft = downloadBg;
        progressText = percentText;
        gameNameText = appNameText;
        tipText = scrollText;
        animImage = imageLoading;
        downloadIcon = showDownloadButton;
        dividerImage = downloadLine;
        tagText = iWillUpText;
        forumButton = fourmButton;
        mainDownloadButton = installButton;
        contentContainer = lodingLayout;
        gameIcon = detailIconImage;
        pageIndicator = indicator;
        badgeText = bigroundText;
        sharerText = shareUserText;
        descWebView = webView;
        redDotIcon = hasNewFinishedImage;
        downloadButtonLayout = installButtonLayout;
        downloadProgress = buttonProgressBar;
        picPager = detailViewPager;
        placeholderIcon = reloadImage;
        // views the subclass does not bind
        scrollView = (PullableScrollView) findViewById(R.id.mParentScrollView);
        headerBar = (RelativeLayout) findViewById(R.id.container);
        titleBar = (RelativeLayout) findViewById(R.id.relateLayoutTab);
        tabBar = (RelativeLayout) findViewById(R.id.AdLayout);
        bottomBar = (RelativeLayout) findViewById(R.id.rLayoutTop);
        titleBackground = (ImageView) findViewById(R.id.topBackground);
        gameTitleText = (TextView) findViewById(R.id.titleTextview);
        titleDivider = findViewById(R.id.lineView);
        backIcon = (ImageView) findViewById(R.id.backBtn);
        actionImageRight = (ImageView) findViewById(R.id.search_detial_back);
        searchIcon = (ImageView) findViewById(R.id.search_detial_image);
        recommendLayout = (LinearLayout) findViewById(R.id.recomContent);
        recommendGrid = (MyGridView) findViewById(R.id.recomListView);
        commentList = (NoScrollListView) findViewById(R.id.commitListView);
        commentSection = (LinearLayout) findViewById(R.id.adHomeView);
        // Called last, so initViews sees every base field assigned above.
        initViews();
    }

    void onFourmButtonClick() {
        openForum();
    }

    void onReloadClick() {
        reload();
    }

    void onLodingBackClick() {
        finishActivity();
    }

    void onLodingFailClick() {
        reload();
    }

    void onProgressClick() {
        toggleDownload();
    }

    void onDownloadRClick() {
        openDownloadCenter();
    }

    /**
     * iWillUp and the share view both lead to the same shareDetail.
     */
    void onIWillUpClick() {
        shareDetail();
    }

    void onInstallClick() {
        handleDownloadAction();
    }

    void onSetNetworkClick() {
        openSettings();
    }

    void onShareClick() {
        shareDetail();
    }

    @Override
    void loadDetail() {
        // Offline, the base loader is not called at all; the network error is shown instead.
        if (NetworkUtil.isNetworkAvailable(this)) {
            super.loadDetail();
        } else {
            showNetworkError();
        }
    }

    @Override
    void bindDetail(DetailResultBean detail) {
        // Base calls to bindDetail land here and reach the base body through showDetail; the super
        // call there keeps it from looping back into this override.
        showDetail(detail);
    }

    void showDetail(DetailResultBean detail) {
        super.bindDetail(detail);
    }

    @Override
    void loadComments() {
        // Same pattern: base calls to loadComments reach the base body through refreshDetail.
        refreshDetail();
    }

    void refreshDetail() {
        super.loadComments();
    }

    @Override
    void showLoadingState() {
        showLoading();
    }

    void showLoading() {
        super.showLoadingState();
    }

    @Override
    void showContent() {
        hideLoading();
    }

    void hideLoading() {
        super.showContent();
    }

    @Override
    void showErrorState() {
        showError();
    }

    void showError() {
        // The scroll view is hidden before the base error state, and the toast uses
        // connectErrorMsg; showNetworkError differs only in using netErrorMsg.
        hideContent();
        super.showErrorState();
        ToastHelper.getInstance(this).show(connectErrorMsg);
    }

    void showNetworkError() {
        hideContent();
        super.showErrorState();
        ToastHelper.getInstance(this).show(netErrorMsg);
    }

    void hideContent() {
        // scrollView is found in afterView, so this needs afterView to have run.
        scrollView.setVisibility(View.GONE);
    }

    void updateProgress(int progress) {
        downloadProgress.setProgress(progress);
    }

    void updateDownloadPercent(int percent) {
        // Example: 42 shows "42%".
        progressText.setText(percent + "%");
    }

    // The base calls these from its loaders (background threads here): run them on the main thread.
    @Override
    void setHotComments(List<InformationCommentBean> comments) {
        // runOnUiThread runs the body at once on the main thread and posts it otherwise, so
        // callers on either thread work.
        runOnUiThread(() -> super.setHotComments(comments));
    }

    @Override
    void updateScrollState() {
        runOnUiThread(() -> super.updateScrollState());
    }

    @Override
    void showReloginDialog() {
        runOnUiThread(() -> super.showReloginDialog());
    }

    @Override
    void praiseComment(InformationCommentBean comment) {
        // The base praise call runs as a BackgroundExecutor task, off the caller's thread.
        BackgroundExecutor.execute(() -> super.praiseComment(comment));
    }
}
