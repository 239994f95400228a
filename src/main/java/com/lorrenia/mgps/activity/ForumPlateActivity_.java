/*
 * Wires ForumPlateActivity to its layout and threads: onCreate reads the fid and forumName extras
 * and builds the ForumRestClient before the layout is set, and setContentView fires onViewChanged,
 * which binds the views and calls initViews. loadPlate runs the base load on the
 * BackgroundExecutor, while showPlate and showStatus post the base versions to a main-looper
 * Handler, so the base code can call them from the worker. IntentBuilder writes the same extra
 * keys that injectExtras reads.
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

public final class ForumPlateActivity_
  extends ForumPlateActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * These keys are shared by IntentBuilder and injectExtras; changing one side breaks the
   * hand-off.
   */
  public static final String FID_EXTRA = "fid";
  public static final String FORUM_NAME_EXTRA = "forumName";
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so UI updates requested from the worker thread run on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  private void injectExtras()
  {
    Bundle extras = getIntent().getExtras();
    // Missing extras leave fid at 0 and forumName null, and initViews then shows the default
    // title.
    if (extras != null)
    {
      if (extras.containsKey(FID_EXTRA))
        this.fid = extras.getInt(FID_EXTRA);
      if (extras.containsKey(FORUM_NAME_EXTRA))
        this.forumName = extras.getString(FORUM_NAME_EXTRA);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Installs this activity's notifier so the listener registered below joins it; the previous
    // notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    // Extras and the API client must be set before setContentView, because that chain reaches
    // initViews and loadPlate, which read fid, forumName and forumApi.
    injectExtras();
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.forumApi = new ForumRestClient(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(com.papa91.fc.aso4.R.layout.mg_forum_plate_activity);
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Inflating first and notifying second ensures findViewById in onViewChanged sees the new
    // views.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.titleText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.layout_title));
    this.statusText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.status_text));
    this.listView = ((ListView)hasViews.findViewById(com.papa91.fc.aso4.R.id.forum_posts_list));
    View backView = hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image);
    // Only the back view is optional; the other lookups are not checked, and initViews uses them
    // directly.
    if (backView != null)
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumPlateActivity_.this.onBackClicked();
        }
      });
    initViews();
  }

  @Override
  public void loadPlate()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // Throwables from the load go to the default uncaught-exception handler instead of being
          // lost inside the executor.
          ForumPlateActivity_.super.loadPlate();
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showPlate(final ForumData.ForumForumPlateData data)
  {
    // Posting lets loadPlate call this from the worker; the data object is handed to the UI thread
    // as is.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumPlateActivity_.super.showPlate(data);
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
        ForumPlateActivity_.super.showStatus(message);
      }
    });
  }

  public static class IntentBuilder extends ActivityIntentBuilder<ForumPlateActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      super(context, ForumPlateActivity_.class);
    }

    public ForumPlateActivity_.IntentBuilder fid(int fid)
    {
      return super.extra(FID_EXTRA, fid);
    }

    public ForumPlateActivity_.IntentBuilder forumName(String forumName)
    {
      return super.extra(FORUM_NAME_EXTRA, forumName);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Only an Activity context can start for a result; any other context starts the activity
      // plainly and ignores requestCode.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
