/*
 * Extends ForumWelcomeFragment so that loading calls run their parent bodies on
 * BackgroundExecutor; these cover cached data, network welcome and banner data, profile, post
 * pages, follow and praise. List, badge, dialog and toast updates are posted to a main-thread
 * Handler. In onCreate the API clients, error strings and broadcast filter are filled in before
 * the parent onCreate. A receiver is then registered for the login-out action and is removed again
 * in onDestroy. The fragment keeps its inflated root in rootView. onViewCreated fires
 * viewNotifier, whose onViewChanged looks views up through that root, binds the click handlers and
 * calls initialize. Clearing rootView in onDestroyView makes every later lookup return null.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrenia.mgps.customview.ForumLoadingView;
import com.lorrenia.mgps.customview.XListView2;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.pref.ConfigManager;
import com.lorrenia.mgps.account.AccountApiClient;
import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.account.ForumRestClient;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForumWelcomeFragment_
  extends ForumWelcomeFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Set by onCreateView and cleared by onDestroyView. findViewById reads only this field, so view
   * binding works only while it holds a view.
   */
  private View rootView;
  /**
   * Collects this fragment's listener during onCreate. Its notifyViewChanged call in onViewCreated
   * is what runs onViewChanged.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  /**
   * Receives its single action in initComponents and is handed to registerReceiver in onCreate.
   */
  private final IntentFilter intentFilter = new IntentFilter();

  /**
   * Every broadcast matching the filter triggers resetUnreadBadge. Because registerReceiver is
   * given no handler, onReceive runs on the main thread.
   */
  private final BroadcastReceiver loginOutReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      ForumWelcomeFragment_.this.resetUnreadBadge();
    }
  };
  /**
   * Bound to the main looper, so Runnables posted from background tasks update views on the UI
   * thread, in the order they were posted.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Every line calls getActivity(), so this code relies on the fragment being attached. That holds
   * during onCreate, the only caller shown.
   */
  private void initComponents(Bundle savedInstanceState)
  {
    // Collaborators and strings are set before super.onCreate runs, so they already exist there.
    this.preferenceHolder = new ConfigManager(getActivity());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources = getActivity().getResources();
    // Both messages are read once from the activity's resources. They are refreshed only when
    // onCreate runs again.
    this.netErrorMsg = resources.getString(com.papa91.fc.aso4.R.string.net_excption);
    this.connectErrorMsg = resources.getString(com.papa91.fc.aso4.R.string.connect_server_excption);
    // These clients exist before the parent onCreate runs, so the background methods below can use
    // them.
    this.feedApi = new AccountApiClient(getActivity());
    this.bannerApi = new JoinApiClient(getActivity());
    this.forumApi = new ForumRestClient(getActivity());
    // The action must be in the filter before onCreate registers the receiver. The filter is a
    // final field that is reused, so running this again adds the same action a second time.
    this.intentFilter.addAction("com.lorrenia.android.app.mgsim.broadcast.action_login_out");
  }

  @Override
  public void loadCachedData()
  {
    // The parent body runs on a BackgroundExecutor thread and this call returns at once. Any
    // results must come back through the main-thread methods below.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.loadCachedData();
          return;
        }
        catch (Throwable throwable)
        {
          // A failure is passed to the default uncaught exception handler rather than vanishing
          // inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void refreshAll()
  {
    // Like loadCachedData, refreshAll returns before any work is done. A caller that needs the
    // refresh finished cannot rely on the return.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.refreshAll();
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
  public void loadWelcomeFromNetwork()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.loadWelcomeFromNetwork();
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
  public void markNoMore()
  {
    // The UI-side calls below all follow this pattern: the parent body is posted to the main
    // thread, so it is safe to call them from background work.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.markNoMore();
      }
    });
  }

  @Override
  public void finishLoadMore()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.finishLoadMore();
      }
    });
  }

  @Override
  public void refreshAdapter()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.refreshAdapter();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // If the parent returns a view, that view is used. Only a null result falls back to inflating
    // the layout here, with attachToRoot set to false because the fragment manager adds the
    // returned view to its container itself.
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null)
      this.rootView = inflater.inflate(com.papa91.fc.aso4.R.layout.mg_forum_welcome_fragment, container, false);
    return this.rootView;
  }

  @Override
  public void onPostDeleteResult(final int pid, final boolean success)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.onPostDeleteResult(pid, success);
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier installs viewNotifier while initComponents registers this fragment, and it
    // returns the previous notifier so that notifier can be restored at the end of onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    initComponents(savedInstanceState);
    super.onCreate(savedInstanceState);
    // The receiver registered here must be unregistered exactly once, in onDestroy.
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
    getActivity().registerReceiver(this.loginOutReceiver, this.intentFilter);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // The notification comes after super.onViewCreated. By then onCreateView has returned and
    // rootView is set, so the lookups in onViewChanged find the new views.
    this.viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void toggleFollow(final ForumBean forum, final boolean togglePostList)
  {
    // Both arguments are passed unchanged to the parent body on a background thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.toggleFollow(forum, togglePostList);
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
  public void setTopicList(final List<ForumBean.ForumTopicBean> topics)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.setTopicList(topics);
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
        ForumWelcomeFragment_.super.appendPosts(posts, page);
      }
    });
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // These lookups go through the overridden findViewById below, so they search only rootView.
    // Any id missing from the layout leaves its field null.
    this.actionBarLayout = ((RelativeLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.actionbarLayout));
    this.listView = ((XListView2)hasViews.findViewById(com.papa91.fc.aso4.R.id.forum_posts_list));
    this.profileMessageLayout = ((RelativeLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.myProfileMessage));
    this.emptyLayout = ((RelativeLayout)hasViews.findViewById(com.papa91.fc.aso4.R.id.refresh));
    this.profileMessageFlagNoNum = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.profileMessageFlagNoNum));
    this.backImage = ((ImageView)hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image));
    // This code reads loadingView only to assign it. Unlike profileMessageLayout and emptyLayout,
    // it gets no click handler here.
    this.loadingView = ((ForumLoadingView)hasViews.findViewById(com.papa91.fc.aso4.R.id.loadingView));
    this.profileMessageFlag = ((TextView)hasViews.findViewById(com.papa91.fc.aso4.R.id.profileMessageFlag));
    this.refreshIcon = ((ImageView)hasViews.findViewById(com.papa91.fc.aso4.R.id.refreshImg));
    // A null field means no click listener is attached.
    if (this.profileMessageLayout != null)
      this.profileMessageLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumWelcomeFragment_.this.onProfileClicked();
        }
      });
    if (this.emptyLayout != null)
      this.emptyLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ForumWelcomeFragment_.this.scrollToTopAndRefresh();
        }
      });
    // initialize runs after every field and handler above is bound. It runs again each time
    // onViewCreated notifies viewNotifier for a new view.
    initialize();
  }

  @Override
  public void loadBannerFromNetwork()
  {
    // Banner loading runs in the background like the other network calls. Its result must reach
    // the views through a posted method.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.loadBannerFromNetwork();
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
  public void prepareMorePosts()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.prepareMorePosts();
      }
    });
  }

  @Override
  public void loadUserProfile()
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.loadUserProfile();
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
  public void reloadIfStale()
  {
    // The staleness check and any reload both run off the main thread, inside the parent body.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.reloadIfStale();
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
  public void showLoginDialog()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.showLoginDialog();
      }
    });
  }

  @Override
  public void startListLoading()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.startListLoading();
      }
    });
  }

  @Override
  public void stopListLoading()
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.stopListLoading();
      }
    });
  }

  @Override
  public void loadPostsPage(final int page)
  {
    // page is captured for the background task. Results come back through appendPosts, markNoMore
    // and finishLoadMore, which post to the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.loadPostsPage(page);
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
  public void updateUnreadBadge(final ForumBean.ForumProfilePostUserInfoBean userInfo)
  {
    // The badge update runs on the main thread. resetUnreadBadge, called by the login-out
    // receiver, is already on the main thread and so is not wrapped.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.updateUnreadBadge(userInfo);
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
        ForumWelcomeFragment_.super.showToast(message);
      }
    });
  }

  @Override
  public void setHotForums(final List<ForumBean> forums)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.setHotForums(forums);
      }
    });
  }

  @Override
  public void praisePost(final int pid)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          ForumWelcomeFragment_.super.praisePost(pid);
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
  public void showLoginHint(final String message)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.showLoginHint(message);
      }
    });
  }

  @Override
  public void setMemberForums(final List<ForumBean> forums)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.setMemberForums(forums);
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
        ForumWelcomeFragment_.super.setLoadState(state);
      }
    });
  }

  @Override
  public void showHideAdDialog(final String label)
  {
    // Dialogs must be shown from the UI thread, so this post lets a background loader ask for the
    // dialog.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.showHideAdDialog(label);
      }
    });
  }

  @Override
  public void setRecommendForums(final List<ForumBean> forums)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        ForumWelcomeFragment_.super.setRecommendForums(forums);
      }
    });
  }

  /**
   * Runs when the view is torn down. It can run many times over one fragment instance, each time
   * before a new onCreateView.
   */
  @Override
  public void onDestroyView()
  {
    // Cleared before super.onDestroyView() runs, so lookups during and after it return null
    // rather than reaching the old view tree.
    this.rootView = null;
    super.onDestroyView();
  }

  @Override
  public View findViewById(int id)
  {
    // Lookups search only rootView. They return null before onCreateView and after onDestroyView
    // clears it, so onViewChanged binds nothing outside that window.
    return this.rootView == null ? null : this.rootView.findViewById(id);
  }

  @Override
  public void onDestroy()
  {
    // Pairs with the registration in onCreate. The receiver is removed before super.onDestroy()
    // runs.
    getActivity().unregisterReceiver(this.loginOutReceiver);
    super.onDestroy();
  }
}
