/*
 * Extends the home fragment so that its view fields and click handlers are bound from its root
 * view, it reacts to an account-change broadcast, and its methods run on the thread their work
 * needs. onCreateView keeps the root view that findViewById searches; onViewCreated then fires
 * onViewChanged, which binds the fields, wires the clicks and calls afterView. The load and handle
 * methods hand the parent's work to a background executor, most show and hide methods post it to
 * the main looper, and refreshHomeDelayed posts it two seconds late. The broadcast receiver is
 * registered in onCreate and unregistered in onDestroy, both against the hosting activity.
 */
package com.lorrenia.mgps.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.BannerBean;
import com.lorrenia.mgps.dto.FastEntry;
import com.lorrenia.mgps.dto.RecomDatabean;
import com.lorrenia.mgps.dto.VipPopData;
import com.lorrenia.mgps.ptr.PtrClassicFrameLayout;
import com.papa91.fc.aso4.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MGPapaMainFragmentNew_ extends MGPapaMainFragmentNew implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Gets its single action in init_, which runs before the receiver is registered in onCreate.
     */
    private final IntentFilter receiverFilter = new IntentFilter();
    /**
     * Any broadcast matching receiverFilter calls onAccountChanged on the main thread, since
     * registerReceiver is given no handler; the intent's extras are not read.
     */
    private final BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MGPapaMainFragmentNew_.this.onAccountChanged();
        }
    };
    private Handler mainHandler_ = new Handler(Looper.getMainLooper());
    /**
     * Root of this fragment's views: set in onCreateView and cleared in onDestroyView, and
     * findViewById returns null while it is null.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies no view, the layout is inflated without being attached to
        // container, because the fragment manager attaches it; either way the result is kept in
        // rootView.
        return (rootView = super.onCreateView(inflater, container, savedInstanceState)) == null ? rootView = inflater.inflate(R.layout.mgpapa_mainfragment_new_layout, container, false) : rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ go to this fragment's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so the fields and the filter action are ready; the
        // listener registration inside it goes to this fragment's notifier, swapped in just above.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Registered against the hosting activity, so it has to be unregistered from that same
        // activity; onDestroy does that.
        getActivity().registerReceiver(accountChangeReceiver, receiverFilter);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after the view exists lets onViewChanged resolve ids through findViewById
        // below; a fresh view after onDestroyView re-binds every field and re-runs afterView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        configManager = new ConfigManager(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        netErrorMsg = resources_.getString(R.string.net_excption);
        connectErrorMsg = resources_.getString(R.string.connect_server_excption);
        apiClient = new JoinApiClient(getActivity());
        // Only broadcasts carrying exactly this action string reach accountChangeReceiver.
        receiverFilter.addAction("com.lorrenia.android.app.mgsim.broadcast.account_status_uidchange");
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so every lookup
        // yields null and the click wiring in onViewChanged would be skipped.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears the view down, so lookups from here on return null
        // instead of reaching a detached tree.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; both go through getActivity().
        getActivity().unregisterReceiver(accountChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void showFastEntry(final FastEntry fastEntry) {
        // Posting lets a worker thread hand over fastEntry; the parent's showFastEntry runs later
        // on the UI thread, not before this call returns.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showFastEntry(fastEntry);
            }
        });
    }

    @Override
    public void showVipPop(final List<VipPopData> vipPops) {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showVipPop(vipPops);
            }
        });
    }

    @Override
    public void handleHomeLists(
            final List<RecomDatabean> section1,
            final List<RecomDatabean> section2,
            final List<RecomDatabean> section3,
            final List<RecomDatabean> section4,
            final List<RecomDatabean> section5,
            final List<RecomDatabean> section6,
            final List<RecomDatabean> section7,
            final List<RecomDatabean> section8,
            final List<RecomDatabean> section9,
            final List<RecomDatabean> section10,
            final List<RecomDatabean> section11,
            final List<RecomDatabean> section12,
            final List<BannerBean> bannerList,
            final List<RecomDatabean> section13,
            final List<RecomDatabean> section14,
            final List<RecomDatabean> section15,
            final List<RecomDatabean> section16,
            final List<RecomDatabean> section17,
            final List<RecomDatabean> section18,
            final List<RecomDatabean> section19,
            final List<RecomDatabean> section20
    ) {
        // The parent's list handling runs on a worker thread; the twenty-one lists are passed
        // through unchanged in declared order, with bannerList between section12 and section13,
        // and that order has to match the parent's parameter order.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.handleHomeLists(section1, section2, section3, section4, section5, section6, section7, section8, section9, section10, section11, section12, bannerList, section13, section14, section15, section16, section17, section18, section19, section20);
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler instead of vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showHomeLists(
            final boolean refresh,
            final List<RecomDatabean> section1,
            final List<RecomDatabean> section2,
            final List<RecomDatabean> section3,
            final List<RecomDatabean> section4,
            final List<RecomDatabean> section5,
            final List<RecomDatabean> section6,
            final List<RecomDatabean> section7,
            final List<RecomDatabean> section8,
            final List<RecomDatabean> section9,
            final List<RecomDatabean> section10,
            final List<RecomDatabean> section11,
            final List<RecomDatabean> section12,
            final List<BannerBean> bannerList,
            final List<RecomDatabean> section13,
            final List<RecomDatabean> section14,
            final List<RecomDatabean> section15,
            final List<RecomDatabean> section16,
            final List<RecomDatabean> section17,
            final List<RecomDatabean> section18,
            final List<RecomDatabean> section19,
            final List<RecomDatabean> section20
    ) {
        // Takes the same lists as handleHomeLists plus refresh, but applies them on the UI thread;
        // the lists are captured by reference, so the parent sees any changes made to them before
        // the runnable runs.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showHomeLists(refresh, section1, section2, section3, section4, section5, section6, section7, section8, section9, section10, section11, section12, bannerList, section13, section14, section15, section16, section17, section18, section19, section20);
            }
        });
    }

    @Override
    public void showRecommendSection() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showRecommendSection();
            }
        });
    }

    @Override
    public void refreshHomeDelayed() {
        // Delays the parent's refresh by 2000 ms on the UI thread: a call at time t runs no
        // earlier than t + 2 s, and each call queues its own run, so three calls produce three
        // refreshes.
        mainHandler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.refreshHomeDelayed();
            }
        }, 2000L);
    }

    @Override
    public void loadCategories() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.loadCategories();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showEmptyState() {
        // Main-looper posts run in the order they were made, so an empty state posted after a
        // loading indicator is applied after it.
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showEmptyState();
            }
        });
    }

    @Override
    public void showNotice(final String notice) {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showNotice(notice);
            }
        });
    }

    @Override
    public void showBannerPager(final List<BannerBean> recomBannerList) {
        // Runs the parent's showBannerPager on a worker thread, not by posting to the main looper
        // as the other show methods do.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.showBannerPager(recomBannerList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadHomeData() {
        // loadHomeData, loadBanners and loadRecommendations each submit their own task, and
        // nothing in this class orders them against one another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.loadHomeData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadBanners() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.loadBanners();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadRecommendations() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MGPapaMainFragmentNew_.super.loadRecommendations();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showHomeLoading() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showHomeLoading();
            }
        });
    }

    @Override
    public void hideHomeLoading() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.hideHomeLoading();
            }
        });
    }

    @Override
    public void showHomeError() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showHomeError();
            }
        });
    }

    @Override
    public void showHomeContent() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showHomeContent();
            }
        });
    }

    @Override
    public void hideHomeContent() {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.hideHomeContent();
            }
        });
    }

    @Override
    public void showCarousel(final List<BannerBean> carouselItems) {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showCarousel(carouselItems);
            }
        });
    }

    @Override
    public void showRecommendList(final List<RecomDatabean> allGames) {
        mainHandler_.post(new Runnable() {
            @Override
            public void run() {
                MGPapaMainFragmentNew_.super.showRecommendList(allGames);
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids absent from the inflated layout leave these fields null; only the click wiring below
        // checks for that.
        imageLoading = ((ImageView) hasViews.findViewById(R.id.imageLoading));
        noticeText = ((TextView) hasViews.findViewById(R.id.updateNotice));
        moveToTopButton = ((ImageView) hasViews.findViewById(R.id.movetoTop));
        lodingFailLayout = ((LinearLayout) hasViews.findViewById(R.id.loding_faile));
        lodingLayout = ((LinearLayout) hasViews.findViewById(R.id.loding_layout));
        ptrFrame = ((PtrClassicFrameLayout) hasViews.findViewById(R.id.mPtrFrame));
        listView = ((XListView2) hasViews.findViewById(R.id.listview));
        floatAdImage = ((SimpleDraweeView) hasViews.findViewById(R.id.ivFloatad));
        searchBackText = ((TextView) hasViews.findViewById(R.id.searchBack));
        {
            // Views used only as click targets are found locally instead of being kept in fields.
            View view = hasViews.findViewById(R.id.relodingimag);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        onReloadClick();
                    }
                });
            }
        }
        if (moveToTopButton != null) {
            moveToTopButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    onMoveToTopClick();
                }
            });
        }
        if (floatAdImage != null) {
            floatAdImage.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    onFloatAdClick();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.share);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        onShareClick();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.setNetwork);
            if (view != null) {
                view.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        onSetNetworkClick();
                    }
                });
            }
        }
        if (searchBackText != null) {
            searchBackText.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    onSearchBackClick();
                }
            });
        }
        // afterView is reached only after every field is bound and every click handler is set.
        afterView();
    }

}
