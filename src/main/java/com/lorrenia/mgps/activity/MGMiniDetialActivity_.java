/*
 * Extends the detail activity so that its view fields, click handlers and launch extras are filled
 * in automatically, and so that its loading and display methods run on the thread their work
 * needs. onCreate sets up the config manager, error strings, API client and extras in init_, and
 * then setContentView fires onViewChanged, which binds each view field, wires the click targets
 * and finally calls afterView. loadDetail and refreshDetail hand the parent's work to a background
 * executor, while the show, hide and update methods post the parent's work to the main looper, so
 * the parent can call them from any thread. Extras are read again whenever setIntent replaces the
 * intent.
 */
package com.lorrenia.mgps.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.customview.CirclePageIndicator;
import com.lorrenia.mgps.customview.ScrollTextViewLayout;
import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.ExtBean;
import com.papa91.fc.aso4.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MGMiniDetialActivity_ extends MGMiniDetialActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered in init_; every setContentView override fires it, so
     * onViewChanged runs once for each content view that is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this activity's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so configManager, the error strings, apiClient and the
        // extras are already set when the parent's onCreate runs; the notifier swapped in just
        // above captures the listener registration made inside init_.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores whichever notifier was current before, so registrations made elsewhere later
        // don't land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires the notifier, so onViewChanged
        // binds views only once the layout exists and afterView sees fully bound fields.
        setContentView(R.layout.mg_mini_detial_layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because every content-view override notifies, replacing the content later re-binds all
        // view fields and re-runs afterView against the new hierarchy.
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

    private void init_(Bundle savedInstanceState) {
        // configManager and apiClient take this activity as their context, so they share its
        // lifetime.
        configManager = new ConfigManager(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        connectErrorMsg = resources_.getString(R.string.connect_server_excption);
        netErrorMsg = resources_.getString(R.string.net_excption);
        apiClient = new JoinApiClient(this);
        // Extras are read last; when the intent has no extras, or lacks one of the two keys,
        // intentDate or extBean keeps whatever value it already had.
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("intentdate")) {
                // The cast throws ClassCastException if the extra stored under this key is not an
                // IntentDateBean; the same holds for extBean below.
                this.intentDate = ((IntentDateBean) extras_.getSerializable("intentdate"));
            }
            if (extras_.containsKey("extBean")) {
                this.extBean = ((ExtBean) extras_.getSerializable("extBean"));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout yields null here; the listener blocks below check for
        // null before wiring, but the plain fields are left null for the parent to handle.
        downloadLayout = ((LinearLayout) hasViews.findViewById(R.id.downloadLayout));
        lodingFailLayout = ((LinearLayout) hasViews.findViewById(R.id.loding_faile));
        progressbarLayout = ((RelativeLayout) hasViews.findViewById(R.id.progressbarLayout));
        tipsLayout = ((LinearLayout) hasViews.findViewById(R.id.tipsLayout));
        downloadBg = ((ImageView) hasViews.findViewById(R.id.download_bg));
        percentText = ((TextView) hasViews.findViewById(R.id.percent));
        shareLayout = ((LinearLayout) hasViews.findViewById(R.id.shareLayout));
        scrollTextLayout = ((ScrollTextViewLayout) hasViews.findViewById(R.id.scroll_text_layout));
        appNameText = ((TextView) hasViews.findViewById(R.id.appName));
        scrollText = ((TextView) hasViews.findViewById(R.id.scroll_text));
        imageLoading = ((ImageView) hasViews.findViewById(R.id.imageLoading));
        showDownloadButton = ((ImageView) hasViews.findViewById(R.id.butn_showdownload));
        downloadLine = ((ImageView) hasViews.findViewById(R.id.downloadLine));
        iWillUpText = ((TextView) hasViews.findViewById(R.id.iWillUp));
        fourmButton = ((Button) hasViews.findViewById(R.id.fourmButn));
        detailMainLayout = ((RelativeLayout) hasViews.findViewById(R.id.detial_main_layout));
        shareBtn = ((ImageView) hasViews.findViewById(R.id.shareBtn));
        installButton = ((Button) hasViews.findViewById(R.id.instalButtomButn));
        lodingLayout = ((LinearLayout) hasViews.findViewById(R.id.loding_layout));
        detailIconImage = ((SimpleDraweeView) hasViews.findViewById(R.id.detialIconImage));
        indicator = ((CirclePageIndicator) hasViews.findViewById(R.id.indecater));
        bigroundText = ((TextView) hasViews.findViewById(R.id.biground));
        shareUserText = ((TextView) hasViews.findViewById(R.id.shareUser));
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        hasNewFinishedImage = ((ImageView) hasViews.findViewById(R.id.hasNewFinishedGameImage));
        installButtonLayout = ((RelativeLayout) hasViews.findViewById(R.id.instalbutnLayout));
        buttonProgressBar = ((ProgressBar) hasViews.findViewById(R.id.butnProgressBar));
        detailViewPager = ((ViewPager) hasViews.findViewById(R.id.detial_mini_viewpager));
        reloadImage = ((ImageView) hasViews.findViewById(R.id.relodingimag));
        if (fourmButton != null) {
            fourmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onFourmButtonClick();
                }
            });
        }
        if (reloadImage != null) {
            reloadImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onReloadClick();
                }
            });
        }
        {
            // Views used only as click targets are looked up locally and not kept in fields.
            View view = hasViews.findViewById(R.id.loding_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onLodingBackClick();
                    }
                });
            }
        }
        if (lodingFailLayout != null) {
            lodingFailLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onLodingFailClick();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.progress_layout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onProgressClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.downloadRLayout);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onDownloadRClick();
                    }
                });
            }
        }
        if (iWillUpText != null) {
            iWillUpText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onIWillUpClick();
                }
            });
        }
        if (installButton != null) {
            installButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onInstallClick();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.setNetwork);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        onSetNetworkClick();
                    }
                });
            }
        }
        if (shareBtn != null) {
            shareBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onShareClick();
                }
            });
        }
        // afterView runs last, after every field is bound and every click handler is in place.
        afterView();
    }

    @Override
    public void loadDetail() {
        // Runs the parent's loadDetail on a BackgroundExecutor worker and returns at once, before
        // the load has run, so the caller gets no result from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGMiniDetialActivity_.super.loadDetail();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is passed to the default uncaught-exception
                    // handler for this worker thread instead of being dropped inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void refreshDetail() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGMiniDetialActivity_.super.refreshDetail();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showDetail(final DetailResultBean detail) {
        // Posting means the parent's showDetail runs later on the UI thread, even when called from
        // the UI thread itself; detail is captured as a final for the runnable.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.showDetail(detail);
            }
        });
    }

    @Override
    public void updateDownloadPercent(final int percent) {
        // Posts are queued in call order, so percentages posted as 10, 20 and 30 are applied as
        // 10, 20 and 30.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.updateDownloadPercent(percent);
            }
        });
    }

    @Override
    public void updateProgress(final int progress) {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.updateProgress(progress);
            }
        });
    }

    @Override
    public void hideContent() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.hideContent();
            }
        });
    }

    @Override
    public void showLoading() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.showLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.hideLoading();
            }
        });
    }

    @Override
    public void showError() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.showError();
            }
        });
    }

    @Override
    public void showNetworkError() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGMiniDetialActivity_.super.showNetworkError();
            }
        });
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps intentDate and extBean in step with the new intent; keys absent
        // from it leave the old values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }
}
