/*
 * A subclass of DownloadCenterActivity that binds its views and moves its work between threads.
 * setContentView fires the view notifier, and onViewChanged binds the list and the empty text
 * before calling initViews. loadTasks runs the DAO read on BackgroundExecutor, and showTasks posts
 * the adapter update back to the main looper.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.github.snowdream.android.app.downloader.DownloadTask;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DownloadCenterActivity_
  extends DownloadCenterActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // This notifier is current only while super.onCreate runs, so the registration lands on this
    // activity's own notifier; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after setup so that onViewChanged binds the views before initViews starts
    // the first load that fills them.
    setContentView(com.papa91.fc.aso4.R.layout.mg_download_center_layout);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.taskList = ((ListView)hasViews.findViewById(com.papa91.fc.aso4.R.id.download_list));
    this.emptyText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.download_empty));
    initViews();
  }

  @Override
  public void loadTasks()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          DownloadCenterActivity_.super.loadTasks();
        }
        catch (Throwable throwable)
        {
          // A failure on the background thread goes to the default uncaught-exception handler
          // instead of being swallowed.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showTasks(final List<DownloadTask> tasks)
  {
    // The task list is read off the main thread, so the adapter and visibility changes are posted
    // back to the main looper.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        DownloadCenterActivity_.super.showTasks(tasks);
      }
    });
  }

  public static class IntentBuilder extends ActivityIntentBuilder<DownloadCenterActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, DownloadCenterActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Without an Activity context no caller can receive a result, so the intent is started
      // plainly and requestCode is dropped.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
