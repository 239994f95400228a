/*
 * Wires GameCommentActivity to its layout, intent extras and threads. onCreate makes this
 * instance's notifier current, then reads the extras and builds the api client in init_ before the
 * base onCreate runs. setContentView inflates the layout and fires onViewChanged, which binds the
 * views, hooks the send button and calls afterViews. loadComments, postComment and praiseComment
 * run the base bodies as BackgroundExecutor tasks, and showComments and commentPosted post the
 * base bodies to the main looper, so background work can hand results straight to them.
 * IntentBuilder writes the same extra keys that init_ reads.
 */
package com.lorrenia.mgps.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrenia.mgps.account.JoinApiClient;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.InformationCommentBean;
import com.papa91.fc.aso4.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** Binds the views and extras of GameCommentActivity; network calls run on BackgroundExecutor, view updates on the main looper. */
public final class GameCommentActivity_ extends GameCommentActivity implements HasViews, OnViewChangedListener {

    /**
     * Collects the listener registered in init_; setContentView fires it, so views are bound only
     * once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Handler handler_ = new Handler(Looper.getMainLooper());

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to whichever notifier is current, so this one is swapped in
        // first and the previous one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so gameId, showCommentInput, replyComment and apiClient are
        // already set when the base onCreate runs.
        init_();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.game_comment_layout);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        apiClient = new JoinApiClient(this);
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or with a key absent, the field keeps its initial value.
        if (extras_ != null) {
            if (extras_.containsKey("gameId")) {
                gameId = extras_.getString("gameId");
            }
            if (extras_.containsKey("showCommentInput")) {
                showCommentInput = extras_.getBoolean("showCommentInput");
            }
            if (extras_.containsKey("replyComment")) {
                replyComment = (InformationCommentBean) extras_.getSerializable("replyComment");
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation means onViewChanged can find every id in the layout.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.findViewById(R.id.comment_title);
        commentListView = (ListView) hasViews.findViewById(R.id.comment_list);
        inputLayout = (LinearLayout) hasViews.findViewById(R.id.comment_input_layout);
        commentInput = (EditText) hasViews.findViewById(R.id.comment_input);
        View send = hasViews.findViewById(R.id.comment_send);
        // A layout without the send view still gets its other views bound and afterViews called.
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSendClick();
                }
            });
        }
        // Runs last, after every view field is assigned; an id missing from the layout leaves that
        // field null.
        afterViews();
    }

    @Override
    public void loadComments() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                // The qualified super call reaches the base body directly; calling loadComments
                // here would schedule yet another task instead.
                GameCommentActivity_.super.loadComments();
            }
        });
    }

    @Override
    public void postComment(final String content, final AccountBean account, final InformationCommentBean reply) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                GameCommentActivity_.super.postComment(content, account, reply);
            }
        });
    }

    @Override
    public void praiseComment(final InformationCommentBean comment, final AccountBean account) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                GameCommentActivity_.super.praiseComment(comment, account);
            }
        });
    }

    @Override
    public void showComments(final List<InformationCommentBean> comments) {
        // Posting to the main looper lets background tasks call this; even a main-thread caller
        // sees the base body run later, not inline.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GameCommentActivity_.super.showComments(comments);
            }
        });
    }

    @Override
    public void commentPosted() {
        handler_.post(new Runnable() {
            @Override
            public void run() {
                GameCommentActivity_.super.commentPosted();
            }
        });
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            // The intent targets this subclass, whose init_ reads the extras set below.
            super(context, GameCommentActivity_.class);
        }

        public IntentBuilder gameId(String gameId) {
            // The key must match the one init_ checks; a different key would leave gameId unset.
            return super.extra("gameId", gameId);
        }

        public IntentBuilder showCommentInput(boolean showCommentInput) {
            return super.extra("showCommentInput", showCommentInput);
        }

        public IntentBuilder replyComment(InformationCommentBean replyComment) {
            return super.extra("replyComment", replyComment);
        }

        @Override
        public void startForResult(int requestCode) {
            // Without an Activity there is no startActivityForResult, so the request code is
            // dropped and the screen starts with no result coming back.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
        }
    }
}
