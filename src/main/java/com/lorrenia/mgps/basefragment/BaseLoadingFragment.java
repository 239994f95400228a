/*
 * Builds the view from getLayoutId and stacks two white overlays into the view found by
 * getContainerId: a loading view, shown at first, and a failed view, hidden at first. Subclasses
 * start their own load, then call showMainView to hide both overlays or showLoadFailedView to
 * reveal the failed one. Tapping the failed view shows the loading view again and calls loadData.
 * Both show methods do nothing until onCreateView has built the overlays.
 */
package com.lorrenia.mgps.basefragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.papa91.fc.aso4.R;

/**
 * A fragment whose layout gets a loading view and a failed view (a tap retries with loadData)
 * over its content, in the container view below the top offset. Subclasses start loading
 * themselves and call showMainView or showLoadFailedView when done.
 */
public abstract class BaseLoadingFragment extends Fragment {
    private View loadingView;
    private View failedView;

    protected abstract int getContainerId();

    /** Top margin of the loading and failed views, in px. */
    protected abstract int getTopOffset();

    protected abstract void loadData();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        // overlay gives the added views FrameLayout.LayoutParams, so their full-size stacking
        // depends on this container honouring those params.
        ViewGroup box = (ViewGroup) root.findViewById(getContainerId());
        Context context = inflater.getContext();

        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText(R.string.fight_loading);
        loading.addView(loadingText);
        loadingView = overlay(box, loading);

        TextView failed = new TextView(context);
        failed.setGravity(Gravity.CENTER);
        failed.setText(R.string.fight_load_failed);
        failed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failedView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        // Added after the loading view, so it draws on top of it.
        failedView = overlay(box, failed);
        failedView.setVisibility(View.GONE);
        return root;
    }

    private View overlay(ViewGroup box, View view) {
        view.setBackgroundColor(Color.WHITE);
        // A clickable overlay takes the touches, so taps never reach the content underneath.
        view.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves the top getTopOffset pixels of the container uncovered.
        params.topMargin = getTopOffset();
        box.addView(view, params);
        return view;
    }

    protected void showMainView() {
        // The overlays are null until onCreateView runs, so earlier calls are ignored.
        if (loadingView == null) return;
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
    }

    protected void showLoadFailedView() {
        if (loadingView == null) return;
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards only once the view exists, passing visible as the inverse of hidden.
        if (getView() != null) {
            onFragmentVisibleChanged(!hidden);
        }
    }

    public void onFragmentVisibleChanged(boolean isVisible) {
    }
}
