/*
 * Binds UploadActivity to its layout. onCreate makes its own notifier current, reads the
 * serialized account extra and runs super.onCreate; setContentView then triggers onViewChanged,
 * which finds accountText and calls afterViews. Because account is set before setContentView,
 * afterViews sees it. IntentBuilder.account stores the bean under the same key that onCreate
 * reads.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrenia.mgps.dto.AccountBean;
import com.papa91.fc.aso4.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** Binds the views and the "account" extra of UploadActivity. */
public final class UploadActivity_ extends UploadActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while this notifier is current; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null && extras_.containsKey("account")) {
            // The cast requires the value under "account" to be an AccountBean; any other type
            // throws ClassCastException here.
            account = (AccountBean) extras_.getSerializable("account");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.upload_layout);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        accountText = (TextView) hasViews.findViewById(R.id.upload_account);
        afterViews();
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, UploadActivity_.class);
        }

        public IntentBuilder account(AccountBean account) {
            return super.extra("account", account);
        }

        @Override
        public void startForResult(int requestCode) {
            // A non-Activity context cannot receive results, so it starts the screen plainly and
            // requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }
    }
}
