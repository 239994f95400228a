/*
 * Wires MyForumActivity to its layout. onCreate reads the forumsJson extra and then calls
 * setContentView, which notifies onViewChanged; that finds the views, hooks up the back button and
 * runs initViews. The extra must be stored before setContentView, because initViews parses it
 * straight away. IntentBuilder writes the extra under the same key that onCreate reads.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyForumActivity_
  extends MyForumActivity
  implements HasViews, OnViewChangedListener
{
  public static final String FORUMS_JSON_EXTRA = "forumsJson";
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This activity's notifier is current only while super.onCreate runs, so the listener
    // registration lands on it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    Bundle extras = getIntent().getExtras();
    // Without the extra, forumsJson keeps its field value, which is null on a new instance.
    if (extras != null && extras.containsKey(FORUMS_JSON_EXTRA))
      this.forumsJson = extras.getString(FORUMS_JSON_EXTRA);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(com.papa91.fc.aso4.R.layout.mg_my_forum_activity);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every call to setContentView, not only the one in onCreate, binds the views again and runs
    // initViews again.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.statusText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.status_text));
    this.forumList = ((ListView)hasViews.findViewById(com.papa91.fc.aso4.R.id.forum_list));
    View backView = hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image);
    // A layout without back_image gets no back handler, but finish still sets the result when the
    // activity closes.
    if (backView != null)
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          MyForumActivity_.this.onBackClicked();
        }
      });
    initViews();
  }

  public static class IntentBuilder extends ActivityIntentBuilder<MyForumActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, MyForumActivity_.class);
    }

    public MyForumActivity_.IntentBuilder forumsJson(String forumsJson)
    {
      // This stores the extra under FORUMS_JSON_EXTRA, the same key that onCreate checks.
      return super.extra(FORUMS_JSON_EXTRA, forumsJson);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Only an Activity context gets the followedForums result back.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
