/*
 * Wires LoginActivity to the mg_login_activity layout and to threads. onCreate builds the
 * AccountApiClient before the base onCreate, and setContentView fires onViewChanged, which binds
 * the fields and the back and login clicks. login is moved onto BackgroundExecutor so its network
 * call stays off the main thread. onLoginResult is posted to the main looper, so the view updates
 * it makes run there.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrenia.mgps.account.AccountApiClient;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
  extends LoginActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds the listener registered in onCreate until setContentView fires it.
   */
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  public static IntentBuilder intent(Context context)
  {
    return new IntentBuilder(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap makes the registration below land on this instance's notifier; the previous
    // notifier is restored after the base onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate, so accountApi exists before any click can reach login.
    this.accountApi = new AccountApiClient(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(com.papa91.fc.aso4.R.layout.mg_login_activity);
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
    this.accountEdit = ((EditText)hasViews.findViewById(com.papa91.fc.aso4.R.id.login_account));
    this.passwordEdit = ((EditText)hasViews.findViewById(com.papa91.fc.aso4.R.id.login_password));
    this.loginButton = ((Button)hasViews.findViewById(com.papa91.fc.aso4.R.id.login_button));
    View backView = hasViews.findViewById(com.papa91.fc.aso4.R.id.back_image);
    if (backView != null)
      backView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginActivity_.this.onBackClicked();
        }
      });
    // Each listener is attached only when its view is in the layout.
    if (this.loginButton != null)
      this.loginButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          LoginActivity_.this.onLoginClicked();
        }
      });
  }

  @Override
  public void login(final String name, final String password)
  {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          // The qualified super call runs the base body here, on the worker thread, instead of
          // scheduling another task.
          LoginActivity_.super.login(name, password);
        }
        catch (Throwable throwable)
        {
          // A Throwable from login goes to the default uncaught handler, as it would if the worker
          // thread had not caught it.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void onLoginResult(final boolean success, final String message)
  {
    // Posting means the base body runs on the main thread even when login calls this from a
    // worker.
    this.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        LoginActivity_.super.onLoginResult(success, message);
      }
    });
  }

  public static class IntentBuilder extends ActivityIntentBuilder<LoginActivity_.IntentBuilder>
  {
    public IntentBuilder(Context context)
    {
      // Targets the subclass, so the started screen gets this wiring.
      super(context, LoginActivity_.class);
    }

    @Override
    public void startForResult(int requestCode)
    {
      // Only an Activity context can receive a result.
      if (this.context instanceof Activity)
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
    }
  }
}
