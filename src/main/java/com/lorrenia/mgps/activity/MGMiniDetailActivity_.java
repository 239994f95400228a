/*
 * Subclass of MGMiniDetailActivity that fills fields from the intent extras, binds views and click
 * handlers, and sends each overridden method to a thread. Loading work (loadDetail, loadComments,
 * praiseComment, refreshDownloadStatus) runs on the BackgroundExecutor. Every UI method is posted
 * to the main looper, and updateScrollState is delayed by 300 ms. In onCreate, init_ creates
 * settings, registers this class with its own OnViewChangedNotifier and reads the extras.
 * setContentView then inflates the layout and fires the notifier, so that onViewChanged binds
 * fields and calls initViews. The nested IntentBuilder writes extras under the keys injectExtras_
 * reads and starts the activity from a fragment, an activity or a plain context.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.mgps.Util.IntentDateBean;
import com.lorrenia.mgps.customview.CirclePageIndicator;
import com.lorrenia.mgps.customview.MyGridView;
import com.lorrenia.mgps.customview.NoScrollListView;
import com.lorrenia.mgps.customview.PullableScrollView;
import com.lorrenia.mgps.customview.ScrollTextViewLayout;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.ExtBean;
import com.lorrenia.mgps.dto.InformationCommentBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.papa91.fc.aso4.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews lets the notifier hand this activity to onViewChanged, where lookups go through
 * Activity.findViewById.
 */
public final class MGMiniDetailActivity_
    extends MGMiniDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Main-looper handler; background tasks can call the UI methods below through it, and the work
     * still runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    // Reads the extras passed with the launching intent.
    private void injectExtras_() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, extBean, detailResult and intentDate stay unchanged. Each key is
        // checked on its own, so a missing key keeps that field's earlier value.
        if (bundle != null) {
            if (bundle.containsKey("extBean")) {
                // The cast throws ClassCastException if a value of another type was stored under
                // the key.
                extBean = (ExtBean) bundle.getSerializable("extBean");
            }
            if (bundle.containsKey("mDetailResultBean")) {
                detailResult = (DetailResultBean) bundle.getSerializable("mDetailResultBean");
            }
            if (bundle.containsKey("intentdate")) {
                intentDate = (IntentDateBean) bundle.getSerializable("intentdate");
            }

        }

    }

    /**
     * This returns an IntentBuilder whose extras use the keys injectExtras_ reads back.
     */
    public static IntentBuilder intent(Context context) {
        // Callers chain withExtBean or withIntentDate and then start it; the target class is
        // always MGMiniDetailActivity_.
        return new IntentBuilder(context);
    }

    @Override
    public void bindDetail(final DetailResultBean detailResultBean) {
        // Binding touches views, so it is queued on the UI thread; the Runnable captures the final
        // parameter as passed at call time.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.bindDetail(detailResultBean);
            }
        });
    }

    @Override
    public void updateDividerState(final int updateCount) {
        // Only queues the superclass call; updateCount is captured at call time, so a later call
        // with another count queues a separate run.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.updateDividerState(updateCount);
            }
        });
    }

    @Override
    public void praiseComment(final InformationCommentBean comment) {
        // Runs the superclass praise call off the main thread; any Throwable goes to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGMiniDetailActivity_.super.praiseComment(comment);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void showToast(final String msg) {
        // Toasts, dialogs and messages need the main thread, so the background loaders can call
        // these wrappers directly.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.showToast(msg);
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the inflated layout leaves its field null, so the listeners below are
        // attached only after a null check.
        bottomBar = ((RelativeLayout) hasViews.findViewById(R.id.rLayoutTop));
        tabBar = ((RelativeLayout) hasViews.findViewById(R.id.AdLayout));
        commentSection = ((LinearLayout) hasViews.findViewById(R.id.adHomeView));
        recommendLayout = ((LinearLayout) hasViews.findViewById(R.id.recomContent));
        scrollView = ((PullableScrollView) hasViews.findViewById(R.id.mParentScrollView));
        actionImageRight = ((ImageView) hasViews.findViewById(R.id.search_detial_back));
        tagsLayout = ((LinearLayout) hasViews.findViewById(R.id.tipsLayout));
        gameTitleText = ((TextView) hasViews.findViewById(R.id.titleTextview));
        downloadProgress = ((ProgressBar) hasViews.findViewById(R.id.butnProgressBar));
        scrollTextLayout = ((ScrollTextViewLayout) hasViews.findViewById(R.id.scroll_text_layout));
        titleBar = ((RelativeLayout) hasViews.findViewById(R.id.relateLayoutTab));
        tipText = ((TextView) hasViews.findViewById(R.id.scroll_text));
        backIcon = ((ImageView) hasViews.findViewById(R.id.backBtn));
        downloadButtonLayout = ((RelativeLayout) hasViews.findViewById(R.id.instalbutnLayout));
        downloadIcon = ((ImageView) hasViews.findViewById(R.id.butn_showdownload));
        forumButton = (Button) hasViews.findViewById(R.id.fourmButn);
        pageIndicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indecater));
        gameIcon = ((SimpleDraweeView) hasViews.findViewById(R.id.detialIconImage));
        sharerText = ((TextView) hasViews.findViewById(R.id.shareUser));
        contentContainer = ((LinearLayout) hasViews.findViewById(R.id.loding_layout));
        progressLayout = ((RelativeLayout) hasViews.findViewById(R.id.progressbarLayout));
        errorLayout = ((LinearLayout) hasViews.findViewById(R.id.loding_faile));
        descWebView = ((WebView) hasViews.findViewById(R.id.webView));
        commentList = ((NoScrollListView) hasViews.findViewById(R.id.commitListView));
        mainDownloadButton = (Button) hasViews.findViewById(R.id.instalButtomButn);
        animImage = ((ImageView) hasViews.findViewById(R.id.imageLoading));
        titleDivider = hasViews.findViewById(R.id.lineView);
        progressText = ((TextView) hasViews.findViewById(R.id.percent));
        actionImageLeft = ((ImageView) hasViews.findViewById(R.id.download_bg));
        dividerImage = ((ImageView) hasViews.findViewById(R.id.downloadLine));
        titleBackground = ((ImageView) hasViews.findViewById(R.id.topBackground));
        picPager = ((ViewPager) hasViews.findViewById(R.id.detial_mini_viewpager));
        searchIcon = ((ImageView) hasViews.findViewById(R.id.search_detial_image));
        placeholderIcon = ((ImageView) hasViews.findViewById(R.id.relodingimag));
        headerBar = ((RelativeLayout) hasViews.findViewById(R.id.container));
        gameNameText = ((TextView) hasViews.findViewById(R.id.appName));
        badgeText = ((TextView) hasViews.findViewById(R.id.biground));
        headerLayout = ((LinearLayout) hasViews.findViewById(R.id.downloadLayout));
        tagText = ((TextView) hasViews.findViewById(R.id.iWillUp));
        recommendGrid = ((MyGridView) hasViews.findViewById(R.id.recomListView));
        redDotIcon = ((ImageView) hasViews.findViewById(R.id.hasNewFinishedGameImage));
        if (forumButton != null) {
            // Each click handler ignores the clicked view and forwards to a no-argument superclass
            // method.
            forumButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openForum();
                }
            });
        }
        if (headerLayout != null) {
            headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openDownloadCenter();
                }
            });
        }
        if (tagText != null) {
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDetail();
                }
            });
        }
        // setNetwork and progress_layout are kept only in locals, because no field holds them;
        // their clicks go to openSettings and toggleDownload.
        View view = hasViews.findViewById(R.id.setNetwork);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettings();
                }
            });
        }
        if (searchIcon != null) {
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEntry();
                }
            });
        }
        if (mainDownloadButton != null) {
            mainDownloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleDownloadAction();
                }
            });
        }
        View progressView = hasViews.findViewById(R.id.progress_layout);
        if (progressView != null) {
            progressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleDownload();
                }
            });
        }
        if (actionImageRight != null) {
            actionImageRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openEntryAlternate();
                }
            });
        }
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishActivity();
                }
            });
        }
        if (placeholderIcon != null) {
            placeholderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }
        // initViews runs last, after every field and listener is in place.
        initViews();
    }

    @Override
    public void showReloginDialog() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.showReloginDialog();
            }
        });
    }

    @Override
    public void updateBadge(final int count) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.updateBadge(count);
            }
        });
    }

    @Override
    public void showMessage(final String message) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.showMessage(message);
            }
        });
    }

    @Override
    public void setHotComments(final List<InformationCommentBean> hotComments) {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.setHotComments(hotComments);
            }
        });
    }

    @Override
    public void loadDetail() {
        // The caller returns at once; the superclass loader runs on a worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGMiniDetailActivity_.super.loadDetail();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void reloadComments() {
        // Only queues the superclass call on the UI thread and does not wait for it to finish.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.reloadComments();
            }
        });
    }

    @Override
    public void refreshCommentsIfEnabled() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.refreshCommentsIfEnabled();
            }
        });
    }

    @Override
    public void loadComments() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGMiniDetailActivity_.super.loadComments();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void updateScrollState() {
        // The superclass method runs on the UI thread 300 ms after the call, not at once; each
        // call in a quick series schedules its own run.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.updateScrollState();
            }
        }, 300L);
    }

    @Override
    public void refreshDownloadStatus() {
        // Download status is refreshed off the main thread; failures reach the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGMiniDetailActivity_.super.refreshDownloadStatus();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void hideBadge() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.hideBadge();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registerOnViewChangedListener call in init_
        // attaches this class to onViewChangedNotifier_, and then it is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so settings and the extras are ready when the
        // superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, which works because the listener sits on the
        // instance notifier; the setContentView override then fires onViewChanged.
        setContentView(R.layout.mg_mini_detail_layout);
    }

    private void init_(Bundle bundle) {
        settings = new ConfigManager(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read on every create; setIntent repeats this for a new intent.
        injectExtras_();
    }

    @Override
    public void showContent() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MGMiniDetailActivity_.super.showContent();
            }
        });
    }

    @Override
    public void showLoadingState() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetailActivity_.super.showLoadingState();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies once the views exist, so calling any of them again rebinds every
        // field and listener and runs initViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent; keys that intent lacks keep the values from the
        // earlier one.
        injectExtras_();
    }

    @Override
    public void showErrorState() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MGMiniDetailActivity_.super.showErrorState();
            }
        });
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        /**
         * Fragments to start from; when one is set, startForResult uses it ahead of the context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MGMiniDetailActivity_.class);
        }

        /**
         * The key must stay equal to the one injectExtras_ reads.
         */
        public IntentBuilder withIntentDate(IntentDateBean intentDate) {
            return super.extra("intentdate", intentDate);
        }

        /**
         * The key must stay equal to the one injectExtras_ reads.
         */
        public IntentBuilder withExtBean(ExtBean extBean) {
            return super.extra("extBean", extBean);
        }

        @Override
        public void startForResult(int requestCode) {
            // A support fragment comes first, then a platform fragment, then an Activity context;
            // only these three paths can return a result.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            if (fragment != null) {
                // The overload that takes an options bundle exists only from JELLY_BEAN (API 16)
                // on; on older devices lastOptions is dropped.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else
            if (context instanceof Activity) {
                // ActivityCompat deals with the options bundle itself across API levels.
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else{
                // A context that is not an Activity cannot receive a result, so requestCode is
                // ignored and a plain start is made, with options only on API 16 and up.
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                    context.startActivity(intent, lastOptions);
                }else{
                    context.startActivity(intent);
                }
            }
        }
    }
}
