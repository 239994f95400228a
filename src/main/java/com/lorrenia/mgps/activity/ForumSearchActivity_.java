/*
 * Connects ForumSearchActivity to its layout and threads: onCreate creates the ForumRestClient,
 * then setContentView triggers onViewChanged, which finds the keyword field, status text and
 * result list, wires the back and search buttons, and calls initViews. search runs the base search
 * on the BackgroundExecutor with the keyword captured, and showResults and showStatus are posted
 * to a main-looper Handler so the worker can call them. IntentBuilder carries no extras.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.mgps.account.ForumRestClient;
import com.lorrenia.mgps.dto.ForumData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForumSearchActivity_
  extends ForumSearchActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Main-looper handler used by showResults and showStatus.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this activity's notifier current while the listener registers; the previous notifier
    // is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.forumApi = new ForumRestClient(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set last so onViewChanged can find the views and call initViews once forumApi exists.
    setContentView(com.papa91.fc.aso4.R.layout.mg_forum_search_activity);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Notifying after inflation lets onViewChanged bind the freshly inflated views.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.keywordEdit = ((EditText)hasViews.findViewById(com.papa91.fc.aso4.R.id.search_edit));
    this.statusText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.status_text));
    this.resultList = ((ListView)hasViews.findViewById(com.papa91.fc.aso4.R.id.search_list));
    View backView = hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image);
    if (backView != null)
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumSearchActivity_.this.onBackClicked();
        }
      });
    View searchView = hasViews.findViewById(com.papa91.fc.aso4.R.id.search_button);
    // The search button is optional; without it, the layout never reaches onSearchClicked.
    if (searchView != null)
      searchView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumSearchActivity_.this.onSearchClicked();
        }
      });
    initViews();
  }

  @Override
  public void search(final String keyword)
  {
    // The keyword is final so the task can capture it, and each click queues its own task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumSearchActivity_.super.search(keyword);
        }
        catch (Throwable throwable)
        {
          // Uncaught throwables from the search go to the thread's default handler.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showResults(final ForumData.ForumSearchQueryData data)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumSearchActivity_.super.showResults(data);
      }
    });
  }

  @Override
  public void showStatus(final String message)
  {
    // onSearchClicked calls this on the UI thread too, and it is still posted, so the loading text
    // appears after the current click event finishes.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumSearchActivity_.super.showStatus(message);
      }
    });
  }

  public static class IntentBuilder extends ActivityIntentBuilder<ForumSearchActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, ForumSearchActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // requestCode applies only when the context is an Activity.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
