/*
 * Builds a bottom-anchored dialog of buttons for one forum post, sends the chosen action to the
 * forum server on a background executor and hands the outcome back on the main thread. show
 * rebuilds the buttons for the post; a click closes the dialog and calls submitAction; onResult
 * updates the post object in place before calling the listener. Action codes 0, 1 and 2 mean
 * delete, favorite and best, and -1 only closes the dialog. One popup can serve many posts, since
 * the buttons are rebuilt each time.
 */
package com.lorrenia.mgps.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.ForumApi;
import com.lorrenia.mgps.account.ForumRestClient;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;

import org.androidannotations.api.BackgroundExecutor;

/**
 * A post's action menu at the bottom of the screen: delete (own posts), favorite, best. Each
 * action goes to the forum server off the main thread and reports to the listener on it.
 */
public class PostActionPopup {

    /**
     * All callbacks run on the main thread: onActionStart() when the menu opens,
     * onActionStart(pid) when an action is chosen, then either onDeleteResult, or the favorite or
     * best callback followed by onPostUpdated.
     */
    public interface PostActionListener {
        void onActionStart();

        void onActionStart(int pid);

        void onDeleteResult(int pid, boolean success);

        void onFavoriteChanged(ForumBean.ForumPostsBean post);

        void onBestChanged(ForumBean.ForumPostsBean post);

        void onPostUpdated(ForumBean.ForumPostsBean post);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout buttons;
    /**
     * Bound to the main looper, so results posted from the executor thread reach views and the
     * listener on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PostActionListener listener;
    ForumApi forumApi;

    public PostActionPopup(Context context) {
        this.context = context;
        forumApi = new ForumRestClient(context);
        dialog = new Dialog(context);
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(buttons);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void setListener(PostActionListener listener) {
        this.listener = listener;
    }

    public void show(View anchor, final ForumBean.ForumPostsBean post) {
        // Without a login no menu opens; the login prompt is shown instead.
        if (!ForumUtils.isLogin(context)) {
            ForumUtils.startLoginTips(context);
            return;
        }
        AccountBean me = ForumUtils.getAccount(context);
        buttons.removeAllViews();
        // Delete appears only when the signed-in user's uid equals the post's uid.
        if (me.getUid() == post.getUid()) {
            addButton("删除", 0, post);
        }
        // Labels follow the post's current state, so once a toggle has updated the post, the next
        // show offers the opposite action.
        addButton(post.is_favorite() ? "取消收藏" : "收藏", 1, post);
        addButton(post.getBest() > 0 ? "取消加精" : "加精", 2, post);
        addButton("取消", -1, post);
        if (listener != null) listener.onActionStart();
        dialog.show();
    }

    private void addButton(String label, final int action, final ForumBean.ForumPostsBean post) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel carries action -1, so it only closes the dialog.
                if (action >= 0) {
                    if (listener != null) listener.onActionStart(post.getPid());
                    submitAction(action, post);
                }
            }
        });
        buttons.addView(button);
    }

    private void submitAction(final int action, final ForumBean.ForumPostsBean post) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ForumResponse<?> result = null;
                // Any exception, such as a network error, leaves result null, which onResult
                // treats as failure.
                try {
                    if (action == 0) {
                        result = forumApi.deletePost(ForumUtils.getPostParams(context, post.getPid()));
                    } else if (action == 1) {
                        result = forumApi.favoritePost(ForumUtils.getPostParams(context, post.getPid()));
                    } else {
                        result = forumApi.markPostBest(ForumUtils.getPostParams(context, post.getPid()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ForumResponse<?> response = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(action, post, response);
                    }
                });
            }
        });
    }

    private void onResult(int action, ForumBean.ForumPostsBean post, ForumResponse<?> response) {
        // Success means a non-null reply whose error is 0.
        boolean ok = response != null && response.getError() == 0;
        // Delete reports both outcomes through the listener, shows no toast and leaves the post
        // object unchanged.
        if (action == 0) {
            if (listener != null) listener.onDeleteResult(post.getPid(), ok);
            return;
        }
        if (!ok) {
            ToastHelper.getInstance(context).show(response != null && response.getMsg() != null ? response.getMsg() : "操作失败");
            return;
        }
        if (action == 1) {
            // On success the reply's data is cast to the favorite or best data type, so the server
            // must send that type for each action.
            post.setIs_favorite(((ForumData.ForumPostsFavoritesData) response.getData()).isFavorite());
            ToastHelper.getInstance(context).show(post.is_favorite() ? "收藏成功" : "已取消收藏");
            if (listener != null) listener.onFavoriteChanged(post);
        } else {
            post.setBest(((ForumData.ForumPostsBestData) response.getData()).getBest());
            ToastHelper.getInstance(context).show(post.getBest() > 0 ? "加精成功" : "已取消加精");
            if (listener != null) listener.onBestChanged(post);
        }
        // Runs after either toggle, so a listener can refresh the row in one place.
        if (listener != null) listener.onPostUpdated(post);
    }
}
