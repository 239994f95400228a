/*
 * Lists a game's comments and lets the user praise one, reply to a comment or a reply, or post a
 * new comment. afterViews builds the CommentListAdapter over items and applies the initial reply
 * target and input visibility; then loadComments fetches the list and showComments flattens it
 * into adapter rows. replyComment is the shared reply target: setReply changes it, onSendClick
 * passes it to postComment, and a successful post clears it and reloads. Praise and send check for
 * an account first and go to LoginRouter when there is none.
 */
package com.lorrenia.mgps.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.Util.AccountManager;
import com.lorrenia.mgps.Util.CommonRequestFactory;
import com.lorrenia.mgps.Util.LoginRouter;
import com.lorrenia.mgps.Util.ToastHelper;
import com.lorrenia.mgps.account.BannerApi;
import com.lorrenia.mgps.adapter.CommentListAdapter;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.CommitContextDataBean;
import com.lorrenia.mgps.dto.CommonRequestBean;
import com.lorrenia.mgps.dto.GameCommentArgs;
import com.lorrenia.mgps.dto.GamePariseRequest;
import com.lorrenia.mgps.dto.InformationCommentBack;
import com.lorrenia.mgps.dto.InformationCommentBean;
import com.lorrenia.mgps.dto.PariseBackData;
import com.lorrenia.mgps.dto.ResultMainBean;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/** All comments of a game; with showCommentInput, an input that posts a comment or a reply. */
public class GameCommentActivity extends BaseActivity {

    String gameId;
    boolean showCommentInput;
    /**
     * Target of the next post: null posts a top-level comment, otherwise its comment id is sent
     * with the post.
     */
    InformationCommentBean replyComment;

    BannerApi apiClient;
    TextView titleText;
    ListView commentListView;
    LinearLayout inputLayout;
    EditText commentInput;

    /**
     * The adapter is given this same list, so showComments edits it in place and then notifies the
     * adapter.
     */
    private final List<CommentListAdapter.CommentItem> items = new ArrayList<CommentListAdapter.CommentItem>();
    private CommentListAdapter adapter;

    void afterViews() {
        adapter = new CommentListAdapter(this, items, new CommentListAdapter.CommentActionListener() {
            @Override
            public void onPraiseClick(InformationCommentBean item) {
                // The account is read at tap time, so a user who logs in later needs no restart.
                AccountBean account = AccountManager.getInstance(getApplicationContext()).getAccountData();
                if (account == null) {
                    LoginRouter.getInstance().goLogin(GameCommentActivity.this, 0, 2);
                } else {
                    praiseComment(item, account);
                }
            }

            @Override
            public void onCommentClick(InformationCommentBean item) {
                setReply(item);
            }

            @Override
            public void onReplyClick(InformationCommentBean.Sub item) {
                // A reply is wrapped in a new bean holding only its comment id, user id and name,
                // so setReply and postComment can treat it like a comment; the reply's own id
                // becomes the post's comment_id.
                InformationCommentBean bean = new InformationCommentBean();
                bean.setComment_id(item.getComment_id());
                bean.setUser_id(item.getUser_id());
                bean.setUser_name(item.getUser_name());
                setReply(bean);
            }
        });
        commentListView.setAdapter(adapter);
        // setReply always makes the input visible, so the next line must come after it to apply
        // showCommentInput.
        setReply(replyComment);
        inputLayout.setVisibility(showCommentInput ? View.VISIBLE : View.GONE);
        loadComments();
    }

    void setReply(InformationCommentBean comment) {
        replyComment = comment;
        inputLayout.setVisibility(View.VISIBLE);
        // The hint names the user being replied to; null restores the default prompt.
        commentInput.setHint(comment == null ? "说说你的看法" : "回复 " + comment.getUser_name());
    }

    void loadComments() {
        try {
            AccountBean account = AccountManager.getInstance(getApplicationContext()).getAccountData();
            // Page 1 of 50 comments; a logged-out user is sent as uid 0.
            ResultMainBean<InformationCommentBack> result = apiClient.getGameReplyComments(CommonRequestFactory
                    .getInstance(getApplicationContext())
                    .buildCommentListRequest(1, 50, account == null ? 0 : account.getUid(), gameId, new int[]{2}));
            // A null anywhere in this chain throws and ends in the catch, which shows the
            // server-error toast.
            showComments(result.getMessages().getData().getList());
        } catch (Exception e) {
            e.printStackTrace();
            showMessage(getString(R.string.connect_server_excption));
        }
    }

    void showComments(List<InformationCommentBean> comments) {
        items.clear();
        for (InformationCommentBean comment : comments) {
            items.add(new CommentListAdapter.CommentItem(CommentListAdapter.ItemType.COMMENT,
                    new CommentListAdapter.CommentItem.CommentHeaderItem(comment)));
            // A comment with sub-replies gets one extra REPLY row after its header; for example, 3
            // comments with 2 having replies give 5 rows, while the title counts 3.
            if (comment.getSub() != null && !comment.getSub().isEmpty()) {
                items.add(new CommentListAdapter.CommentItem(CommentListAdapter.ItemType.REPLY,
                        new CommentListAdapter.CommentItem.ReplyItem(comment.getComment_id(), comment, 0, true)));
            }
        }
        adapter.notifyDataSetChanged();
        titleText.setText("全部评论(" + comments.size() + ")");
    }

    void onSendClick() {
        String content = commentInput.getText().toString().trim();
        AccountBean account = AccountManager.getInstance(getApplicationContext()).getAccountData();
        // Empty input is checked before login, so a logged-out user with no text only gets the
        // prompt toast.
        if (content.isEmpty()) {
            showMessage("请输入评论内容");
        } else if (account == null) {
            LoginRouter.getInstance().goLogin(this, 0, 2);
        } else {
            postComment(content, account, replyComment);
        }
    }

    void postComment(String content, AccountBean account, InformationCommentBean reply) {
        try {
            GameCommentArgs args = new GameCommentArgs();
            args.setGame_id(gameId);
            args.setUid(account.getUid());
            args.setToken(account.getToken());
            args.setContent(content);
            // A null comment_id posts a top-level comment.
            args.setComment_id(reply == null ? null : reply.getComment_id());
            CommonRequestBean<GameCommentArgs> request = new CommonRequestBean<GameCommentArgs>();
            request.setArgs(args);
            request.setDevice_id(CommonRequestFactory.getDeviceId());
            ResultMainBean<CommitContextDataBean> result = apiClient.postGameComment(request);
            // Only flag 1 counts as success; anything else, including a null result, shows the
            // failure toast.
            if (result != null && result.getFlag() == 1) {
                // commentPosted runs before the reload, so the input and the reply target clear
                // even if the reload fails.
                commentPosted();
                loadComments();
            } else {
                showMessage("评论失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("评论失败");
        }
    }

    /** As the detail screen's praiseComment: on success the list is reloaded with the new count. */
    void praiseComment(InformationCommentBean comment, AccountBean account) {
        try {
            GamePariseRequest args = new GamePariseRequest();
            args.setGame_id(gameId);
            // The numeric id is sent as a string.
            args.setComment_id(comment.getComment_id() + "");
            args.setUid(account.getUid());
            ResultMainBean<List<PariseBackData>> result = apiClient.postGamePraise(CommonRequestFactory
                    .getInstance(getApplicationContext()).buildPraiseRequest(args));
            // There are three outcomes: a failed request; a first data entry with isVal true,
            // which reloads to show the new count; or an empty or false entry, shown as already
            // praised.
            if (result == null || result.getFlag() != 1) {
                showMessage("点赞失败");
            } else if (!result.getMessages().getData().isEmpty() && result.getMessages().getData().get(0).isVal()) {
                loadComments();
            } else {
                showMessage("你已赞过");
            }
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("点赞失败");
        }
    }

    void commentPosted() {
        commentInput.setText("");
        // Resets the target to a top-level comment; setReply also leaves the input visible even
        // when showCommentInput was false.
        setReply(null);
        showMessage("评论成功");
    }

    void showMessage(String msg) {
        ToastHelper.getInstance(this).show(msg);
    }
}
