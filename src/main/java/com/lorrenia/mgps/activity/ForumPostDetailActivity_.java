/*
 * Binds ForumPostDetailActivity to its layout and threads: onCreate reads the pid extra and
 * creates the ForumRestClient before the layout, and setContentView triggers onViewChanged, which
 * finds the title, message, status and list views, wires the back button and calls initViews.
 * loadDetail runs on the BackgroundExecutor, while showDetail and showStatus are posted to a
 * main-looper Handler. IntentBuilder.pid writes the extra that onCreate reads, which is how
 * ForumPlateActivity.openDetailOnClick passes the tapped post.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.mgps.account.ForumRestClient;
import com.lorrenia.mgps.dto.ForumData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForumPostDetailActivity_
  extends ForumPostDetailActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Key shared by IntentBuilder.pid and onCreate.
   */
  public static final String PID_EXTRA = "pid";
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is current while registerOnViewChangedListener runs, so onViewChanged is tied
    // to this activity; the old notifier comes back after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    Bundle extras = getIntent().getExtras();
    // Without the extra, pid stays 0 and is still sent to the server.
    if (extras != null && extras.containsKey(PID_EXTRA))
      this.pid = extras.getInt(PID_EXTRA);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.forumApi = new ForumRestClient(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called last because it reaches initViews and loadDetail, which need pid and forumApi to be
    // set above.
    setContentView(com.papa91.fc.aso4.R.layout.mg_forum_post_detail_activity);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifies after inflation so onViewChanged can look up the views.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.layout_title));
    this.messageText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.post_message));
    this.statusText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.status_text));
    this.commentList = ((ListView)hasViews.findViewById(com.papa91.fc.aso4.R.id.comment_list));
    View backView = hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image);
    // Only the back view is null-checked; a missing title, message, status or list view fails
    // later in initViews.
    if (backView != null)
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumPostDetailActivity_.this.onBackClicked();
        }
      });
    initViews();
  }

  @Override
  public void loadDetail()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Uncaught throwables go to the thread's default handler.
          ForumPostDetailActivity_.super.loadDetail();
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showDetail(final ForumData.ForumPostsData data)
  {
    // loadDetail calls this from the worker; posting keeps the view work on the UI thread.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumPostDetailActivity_.super.showDetail(data);
      }
    });
  }

  @Override
  public void showStatus(final String message)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumPostDetailActivity_.super.showStatus(message);
      }
    });
  }

  public static class IntentBuilder extends ActivityIntentBuilder<ForumPostDetailActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, ForumPostDetailActivity_.class);
    }

    public ForumPostDetailActivity_.IntentBuilder pid(int pid)
    {
      return super.extra(PID_EXTRA, pid);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // requestCode is used only with an Activity context.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
