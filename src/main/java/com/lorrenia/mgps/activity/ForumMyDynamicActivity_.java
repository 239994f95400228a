/*
 * Extends ForumMyDynamicActivity so that each overridden method runs its parent body on a chosen
 * thread. Loading and request calls such as loadPosts, loadAccount, praisePost and refreshPosts
 * are queued on BackgroundExecutor. View updates such as appendPosts, showToast, setLoadState and
 * showEmpty are posted to a Handler on the main looper. In onCreate the API clients and preference
 * holder are set before the parent onCreate runs. Then setContentView makes viewNotifier call
 * onViewChanged, which binds the layout's views and click handlers and finishes with initViews.
 * Every threaded override returns at once, so callers must not expect the work to be done when the
 * call returns.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.android.app.component.video.MyVideoView;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.RewardBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.account.AccountApiClient;
import com.lorrenia.mgps.account.ForumRestClient;
import com.lorrenia.mgps.ptr.PtrClassicFrameLayout;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForumMyDynamicActivity_
  extends ForumMyDynamicActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listeners registered while onCreate has it installed as the current notifier. Its
   * notifyViewChanged call, made from each setContentView, is what triggers onViewChanged.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so every posted Runnable runs on the UI thread even when it is
   * posted from a background task. Posts from one thread run in the order they were made.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Returns a builder whose intent targets this subclass rather than the parent class, so the
   * threading and view binding defined here take effect when the activity starts.
   */
  public static IntentBuilder intentBuilder(Context context)
  {
    return new IntentBuilder(context);
  }

  /**
   * Runs from onCreate while viewNotifier is the current notifier, so the static
   * registerOnViewChangedListener call attaches this activity to viewNotifier. The clients and
   * preference holder therefore exist before the parent onCreate body runs. savedInstanceState is
   * not read here.
   */
  private void initComponents(Bundle savedInstanceState)
  {
    this.preferenceHolder = new ConfigManager(this);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.forumApi = new ForumRestClient(this);
    this.accountApi = new AccountApiClient(this);
  }

  @Override
  public void showContent()
  {
    // Posting defers the parent body to a later pass of the main loop, even when the caller is
    // already on the main thread.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showContent();
      }
    });
  }

  @Override
  public void loadPosts(final int page)
  {
    // The parent body runs on a BackgroundExecutor thread and this call returns immediately. page
    // is captured as a final copy for the task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.loadPosts(page);
          return;
        }
        catch (Throwable throwable)
        {
          // A failure is not lost inside the executor; it is handed to the default uncaught
          // exception handler, with the worker thread as its source.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void submitPostAction(final int reqCode, final String type, final String id, final int position, final String tag)
  {
    // Uses the same background pattern as loadPosts, and all five arguments are passed to the
    // parent unchanged.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.submitPostAction(reqCode, type, id, position, tag);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void onPostDeleteResult(final int pid, final boolean success)
  {
    // Background work can report a delete result through this method; the parent body, which
    // touches views, then runs on the main thread.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.onPostDeleteResult(pid, success);
      }
    });
  }

  @Override
  public void updateAccount(final AccountBean account)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.updateAccount(account);
      }
    });
  }

  @Override
  public void showReward(final AccountBean account, final RewardBean reward)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showReward(account, reward);
      }
    });
  }

  @Override
  public void updateUserInfo(final ForumBean.ForumProfilePostUserInfoBean userInfo)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.updateUserInfo(userInfo);
      }
    });
  }

  @Override
  public void showToast(final String message)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showToast(message);
      }
    });
  }

  @Override
  public void appendPosts(final List<ForumBean.ForumPostsBean> posts, final int page)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.appendPosts(posts, page);
      }
    });
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each lookup uses the activity's findViewById, which searches the current content view. An id
    // that is absent from the layout leaves its field null.
    this.backImage = ((ImageView)hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image));
    this.coverImage = ((SimpleDraweeView)hasViews.findViewById(com.papa91.fc.aso4.R.id.cover));
    this.videoLayout = ((RelativeLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.videoLayout));
    this.listView = ((XListView2)hasViews.findViewById(com.papa91.fc.aso4.R.id.forum_posts_list));
    this.videoView = ((MyVideoView)hasViews.findViewById(com.papa91.fc.aso4.R.id.video));
    this.actionBarLayout = ((RelativeLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.actionbarLayout));
    this.loadingLayout = ((LinearLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.loadingLayout));
    this.playImage = ((ImageView)hasViews.findViewById(com.papa91.fc.aso4.R.id.play));
    this.titleText = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.layout_title));
    this.videoContainer = ((FrameLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.videoContainer));
    this.ptrFrame = ((PtrClassicFrameLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.mPtrFrame));
    // The login view is not stored in a field; only its click handler is attached. A layout
    // without this view simply skips the handler.
    View loginView = hasViews.findViewById(com.papa91.fc.aso4.R.id.login);
    if (loginView != null)
      loginView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumMyDynamicActivity_.this.onLoginClicked();
        }
      });
    // The handler is attached only if the back image exists, so a layout without it leaves the
    // back action with no click handler.
    if (this.backImage != null)
      this.backImage.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumMyDynamicActivity_.this.onBackClicked();
        }
      });
    // initViews runs last so that it sees every field assigned above. It runs again on each later
    // setContentView call, because each call triggers this method.
    initViews();
  }

  @Override
  public void refreshPostItem(final int position)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.refreshPostItem(position);
      }
    });
  }

  @Override
  public void showLoginHint(final String message)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showLoginHint(message);
      }
    });
  }

  @Override
  public void praisePost(final int pid)
  {
    // Praise requests run off the main thread in the same way; the post id is captured for the
    // task.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.praisePost(pid);
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showErrorMessage(final String message)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showErrorMessage(message);
      }
    });
  }

  @Override
  public void setLoadState(final int state)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.setLoadState(state);
      }
    });
  }

  @Override
  public void loadUserInfo()
  {
    // Loads user info in the background. Results reach the screen only through main-thread methods
    // such as updateUserInfo.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.loadUserInfo();
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showLoading()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showLoading();
      }
    });
  }

  @Override
  public void loadAccount()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.loadAccount();
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showLoadFailed()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showLoadFailed();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier installs viewNotifier so that the registration in initComponents lands on
    // it. It returns the previous notifier so that it can be restored once super.onCreate is done,
    // which is why the swap must come before initComponents.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // setContentView is called after the parent onCreate has returned, so view binding and
    // initViews happen only after that.
    setContentView(com.papa91.fc.aso4.R.layout.mg_forum_my_dynamic_activity);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Before API level 5 the back key did not dispatch to onBackPressed()
    if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)
      if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        onBackPressed();
    // From API 5 onward the condition above is false, and the key event goes only to
    // super.onKeyDown.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void refreshPosts()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumMyDynamicActivity_.super.refreshPosts();
          return;
        }
        catch (Throwable throwable)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void showNoMore()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showNoMore();
      }
    });
  }

  @Override
  public void setContentView(int layoutResId)
  {
    super.setContentView(layoutResId);
    // Every form of setContentView notifies viewNotifier afterwards. Replacing the content view
    // therefore rebinds the fields and click handlers to the new views.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void finishLoadMore()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.finishLoadMore();
      }
    });
  }

  @Override
  public void showNetError()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showNetError();
      }
    });
  }

  @Override
  public void showEmpty()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumMyDynamicActivity_.super.showEmpty();
      }
    });
  }

  /**
   * Builds intents aimed at ForumMyDynamicActivity_ and decides how to launch them from a
   * fragment, an activity or a plain context.
   */
  public static class IntentBuilder extends ActivityIntentBuilder<ForumMyDynamicActivity_.IntentBuilder>
  {
    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public IntentBuilder(Context context)
    {
      super(context, ForumMyDynamicActivity_.class);
    }

    /**
     * Tries the launchers in order: a support fragment, then a platform fragment, then the context
     * if it is an Activity, and finally a plain startActivity. The first three deliver a result
     * for requestCode. A context that is not an Activity starts the activity without any result.
     */
    @Override
    public void startForResult(int requestCode)
    {
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, requestCode);
      else if (this.fragment != null)
      {
        // The Fragment overload that takes options exists from API 16, so older versions start the
        // activity without lastOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
          this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
        else
          this.fragment.startActivityForResult(this.intent, requestCode);
      }
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
      else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.context.startActivity(this.intent, this.lastOptions);
      else
        this.context.startActivity(this.intent);
    }
  }
}
