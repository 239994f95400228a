/*
 * Subclass of MGFightFragment2 that sends its work methods to the proper thread and binds its
 * views once the layout exists. Loading and saving (loadLocalData, loadRemoteData,
 * saveWarIndexData) go to the AndroidAnnotations BackgroundExecutor, and the UI updates
 * (showLoadFailed, refreshViews) are posted to the main looper. The lifecycle runs in a fixed
 * order. onCreate registers this class with its own OnViewChangedNotifier, onCreateView keeps the
 * root view, and onViewCreated fires the notifier. onViewChanged then looks up listView and
 * rootLayout through findViewById and calls initViews.
 */
package com.lorrenia.mgps.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.dto.WarIndexDataBean;
import com.papa91.fc.aso4.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * HasViews is met by the findViewById override below, which searches only _contentView.
 */
public final class MGFightFragment2_
    extends MGFightFragment2
    implements HasViews, OnViewChangedListener
{

    private View _contentView;
    /**
     * Bound to the main looper, so every Runnable posted through it runs on the UI thread,
     * whichever thread calls the overriding method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Per-instance notifier; it tells only the listeners registered while it is the current
     * notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Called before super.onCreate, so warApi already exists when the superclass onCreate
        // runs.
        warApi = new JoinApiClient(getActivity());
    }

    @Override
    public void loadLocalData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    // Runs the superclass loader on a background thread; the caller returns at
                    // once without waiting for it.
                    MGFightFragment2_.super.loadLocalData();
                } catch (Throwable throwable) {
                    // A failure goes to the process-wide default uncaught-exception handler, as if
                    // it had escaped the thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void loadRemoteData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGFightFragment2_.super.loadRemoteData();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void showLoadFailed() {
        // Posting keeps the superclass UI code on the main thread even when a background loader
        // calls it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                MGFightFragment2_.super.showLoadFailed();
            }
        });
    }


    @Override
    public void refreshViews() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                MGFightFragment2_.super.refreshViews();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _contentView = super.onCreateView(inflater, container, savedInstanceState);
        // A null from the superclass means it supplies no view, so the fragment layout is inflated
        // without attaching it; the container adds it later.
        if (_contentView == null) {
            _contentView = inflater.inflate(R.layout.mg_fight_layout, container, false);

        }

        return _contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's one so that init_ registers
        // this class on it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has set _contentView, so the findViewById calls in
        // onViewChanged can reach the children.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void saveWarIndexData(final WarIndexDataBean warIndexData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    MGFightFragment2_.super.saveWarIndexData(warIndexData);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup gives null if the layout lacks that id; initViews runs after both lookups so it
        // sees the bound fields.
        listView = ((XListView2) hasViews.findViewById(R.id.fightListView));
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.top_lay));
        initViews();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down, so findViewById returns null once the view is
        // gone.
        _contentView = null;
        super.onDestroyView();
    }

    @Override
    public View findViewById(int id) {
        View view;

        if (_contentView == null) {
            view = null;
        } else {
            view = _contentView.findViewById(id);
        }
        return view;
    }
}
