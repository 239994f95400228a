/*
 * Turns a flat list of CommentItem entries into list rows. A COMMENT entry carries a
 * CommentHeaderItem and becomes an inflated row with the name, text, praise count and a reply
 * button. A REPLY entry carries a ReplyItem and becomes a vertical box of reply lines built in
 * code. The entry's type both picks the view type and decides which payload class getView casts
 * to, so the two must match. Taps go straight to the CommentActionListener, and the adapter keeps
 * no state beyond the caller's list.
 */
package com.lorrenia.mgps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrenia.mgps.dto.InformationCommentBean;
import com.papa91.fc.aso4.R;

import java.util.List;

/** Rows of game comments: a comment row (name, text, praise, reply) and, below it, its replies. */
public class CommentListAdapter extends BaseAdapter {

    /**
     * The ordinals double as view types 0 and 1, which matches getViewTypeCount returning 2.
     */
    public enum ItemType {
        COMMENT, REPLY
    }

    public interface CommentActionListener {
        void onPraiseClick(InformationCommentBean item);

        void onCommentClick(InformationCommentBean item);

        void onReplyClick(InformationCommentBean.Sub item);
    }

    public static class CommentItem {
        final ItemType type;
        /**
         * The payload is a CommentHeaderItem for COMMENT and a ReplyItem for REPLY; any other
         * class fails the cast in getView.
         */
        final Object payload;

        public CommentItem(ItemType type, Object payload) {
            this.type = type;
            this.payload = payload;
        }

        public static class CommentHeaderItem {
            final InformationCommentBean comment;

            public CommentHeaderItem(InformationCommentBean comment) {
                this.comment = comment;
            }
        }

        /** The replies of parent from index start on; all of them when showAll, else the first one. */
        public static class ReplyItem {
            final InformationCommentBean parent;
            final int start;
            final boolean showAll;

            public ReplyItem(String commentId, InformationCommentBean parent, int start, boolean showAll) {
                this.parent = parent;
                this.start = start;
                this.showAll = showAll;
            }
        }
    }

    private final Context context;
    private final List<CommentItem> items;
    private final CommentActionListener listener;

    public CommentListAdapter(Context context, List<CommentItem> items, CommentActionListener listener) {
        this.context = context;
        // The caller's list is held by reference, not copied, so later changes to it show up when
        // the list view next asks for rows.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentItem item = items.get(position);
        if (item.type == ItemType.REPLY) {
            return replyView((CommentItem.ReplyItem) item.payload);
        }
        final InformationCommentBean comment = ((CommentItem.CommentHeaderItem) item.payload).comment;
        // A fresh row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        ((TextView) view.findViewById(R.id.comment_user)).setText(comment.getUser_name());
        ((TextView) view.findViewById(R.id.comment_content)).setText(comment.getContent());
        TextView praise = (TextView) view.findViewById(R.id.comment_praise);
        // The count is shown as given. A tap only reports the comment to the listener; the adapter
        // does not change the number itself.
        praise.setText("赞(" + comment.getPraise_count() + ")");
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPraiseClick(comment);
            }
        });
        view.findViewById(R.id.comment_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(comment);
            }
        });
        return view;
    }

    private View replyView(CommentItem.ReplyItem reply) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.drawable.comment_reply_bg);
        List<InformationCommentBean.Sub> subs = reply.parent.getSub();
        // For example, with five replies and start 2, showAll false gives end 3 and shows only
        // reply 2, while showAll true shows replies 2 to 4. A start at or past the size draws an
        // empty box.
        int end = reply.showAll ? subs.size() : Math.min(subs.size(), reply.start + 1);
        for (int i = reply.start; i < end; i++) {
            final InformationCommentBean.Sub sub = subs.get(i);
            TextView text = new TextView(context);
            text.setText(sub.getUser_name() + "：" + sub.getContent());
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each line captures its own sub, so a tap reports that reply and not the
                    // parent comment.
                    listener.onReplyClick(sub);
                }
            });
            layout.addView(text);
        }
        return layout;
    }
}
