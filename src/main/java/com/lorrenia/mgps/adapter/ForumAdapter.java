/*
 * Renders the forum tab's mixed list (post parts, followed-forum sections and ad or banner blocks)
 * with one shared row layout of image, text and action button. getView resets a row, casts the
 * item's data to the class its type implies, fills the row and attaches click handlers that
 * forward ids or beans to the AdapterListener. setItems replaces the whole item list with a copy.
 * messageCache is a separate per-post store that callers read through getMessageCache. Every
 * listener call is null-checked, so clicks are ignored until setListener is called.
 */
package com.lorrenia.mgps.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrenia.mgps.Util.StringUtils;
import com.lorrenia.mgps.dto.ForumBannerBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum list: forum sections, ad blocks and posts, one row per item. Every row is the same
 * plain layout (picture, text, action button) filled per item type.
 */
public class ForumAdapter extends BaseAdapter {

    /**
     * Each constant's ordinal is its view type, so adding a constant raises getViewTypeCount on
     * its own. Any constant without an explicit case in getView falls to the default branch and
     * must carry AdBlockData.
     */
    public enum ItemType {
        POST_HEADER, POST_SUBJECT, POST_MESSAGE, POST_VIDEO_THUMBNAIL, POST_IMAGE_THUMBNAIL, POST_FOOTER,
        MY_FORUM_HEADER, MY_FORUM_ITEM, MY_FORUM_MORE_FOOTER, MY_FORUM_FOOTER, TOP_BLOCK, AD_BLOCK, MID_BLOCK
    }

    public interface AdapterListener {
        void onMyForumMoreClick();

        void onPraiseClick(int pid);

        void onForumClick(ForumBean bean);

        void onHideAdBlockClick(String module);

        void onShowMoreForumsClick();

        void onPostClick(int pid);

        void onFollowClick(ForumBean forum);

        void onPostMoreClick(int pid);

        void onRecommendFollowClick(ForumBean forum);

        /** index: position of the video item in the list. */
        void onVideoPlayClick(int index);
    }

    /**
     * The type decides which data class getView casts to. POST_HEADER uses PostHeaderData,
     * POST_SUBJECT uses PostSubjectData, POST_MESSAGE uses PostMessageData, the two thumbnail
     * types use VideoThumbData and ImageThumbData, POST_FOOTER uses PostFooterData,
     * MY_FORUM_HEADER uses SectionHeaderData, MY_FORUM_ITEM uses ForumItemData, MY_FORUM_FOOTER
     * uses SectionFooterData, and the three block types use AdBlockData. A mismatch throws
     * ClassCastException.
     */
    public static class ForumItem {
        private final ItemType type;
        private final Object data;

        public ForumItem(ItemType type, Object data) {
            this.type = type;
            this.data = data;
        }

        public ItemType getType() {
            return type;
        }

        public Object getData() {
            return data;
        }

        /** Only what a row shows or a click needs is kept of each item's data. */
        public static class PostHeaderData {
            public final String avatarSrc, nickname, addTime;
            public final boolean first;
            public final int pid;

            public PostHeaderData(boolean afterMidBlock, String avatarSrc, String nickname, String addTime, boolean first, int pid, int fid, boolean isMine, boolean forumAuth, int vipLevel, int svipLevel) {
                this.avatarSrc = avatarSrc;
                this.nickname = nickname;
                this.addTime = addTime;
                this.first = first;
                this.pid = pid;
            }
        }

        public static class PostSubjectData {
            public final boolean best, help;
            public final String subject, helpMoney;
            public final int pid;

            public PostSubjectData(boolean best, String subject, int pid, int fid, boolean help, String helpMoney, String tagInfo) {
                this.best = best;
                this.subject = subject;
                this.pid = pid;
                this.help = help;
                this.helpMoney = helpMoney;
            }
        }

        public static class PostMessageData {
            public final boolean best;
            public final int pid;
            /**
             * The row shows this span as given; the message string passed to the constructor is
             * not stored.
             */
            public final SpannableStringBuilder span;

            public PostMessageData(boolean best, String message, int pid, int fid, boolean help, String helpMoney, String tagInfo, boolean noSubject, SpannableStringBuilder span) {
                this.best = best;
                this.pid = pid;
                this.span = span;
            }
        }

        public static class VideoThumbData {
            public final String thumb, video, title;

            public VideoThumbData(String thumb, String video, String title) {
                this.thumb = thumb;
                this.video = video;
                this.title = title;
            }
        }

        public static class ImageThumbData {
            public final List<String> pics;
            public final int pid;

            /**
             * Only pics and pid are kept. The row shows the number of pics and the first one as
             * its image.
             */
            public ImageThumbData(List<ForumBean.ForumPostsBean.ResBean> res, List<String> pics, int pid) {
                this.pics = pics;
                this.pid = pid;
            }
        }

        public static class PostFooterData {
            public final int pid, view, commit, praise;
            public final String fname;
            public final boolean isPraise;

            public PostFooterData(int pid, int fid, String fname, int view, int commit, int praise, boolean isPraise, boolean flag) {
                this.pid = pid;
                this.fname = fname;
                this.view = view;
                this.commit = commit;
                this.praise = praise;
                this.isPraise = isPraise;
            }
        }

        public static class SectionHeaderData {
            public final String title;

            public SectionHeaderData(String title) {
                this.title = title;
            }
        }

        public static class ForumItemData {
            public final ForumBean forum;
            public final boolean recommend;

            public ForumItemData(ForumBean forum, boolean recommend) {
                this.forum = forum;
                this.recommend = recommend;
            }
        }

        /**
         * hiddenCount appears in the footer text; the no-argument form shows 0.
         */
        public static class SectionFooterData {
            public final int hiddenCount;

            public SectionFooterData() {
                this(0);
            }

            public SectionFooterData(int hiddenCount) {
                this.hiddenCount = hiddenCount;
            }
        }

        /**
         * ad may be null, which is what the no-argument form gives. getView then shows empty text
         * with no image.
         */
        public static class AdBlockData {
            public final ForumBean.ForumWelcomeAdBean ad;

            public AdBlockData() {
                this(null);
            }

            public AdBlockData(ForumBean.ForumWelcomeAdBean ad) {
                this.ad = ad;
            }
        }
    }

    private final Context context;
    private AdapterListener listener;
    /**
     * The list is only ever replaced as a whole by setItems and is never changed in place.
     */
    private List<ForumItem> items = new ArrayList<ForumItem>();
    /** The latest message data of each post. */
    private final List<ForumItem.PostMessageData> messageCache = new ArrayList<ForumItem.PostMessageData>() {
        @Override
        public synchronized boolean add(ForumItem.PostMessageData data) {
            for (int i = size() - 1; i >= 0; i--) {
                if (get(i).pid == data.pid) {
                    remove(i);
                }
            }
            return super.add(data);
        }
    };

    public ForumAdapter(Context context) {
        this.context = context;
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    /** Keeps a copy: callers rebuild their list on other threads. */
    public void setItems(List<ForumItem> items) {
        // Changes the caller makes to the passed list afterwards do not reach the adapter until
        // setItems is called again.
        this.items = new ArrayList<ForumItem>(items);
    }

    public List<ForumItem.PostMessageData> getMessageCache() {
        // This returns the live list, so callers share it with the adapter.
        return messageCache;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ForumItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Every type uses the same layout, so a row is inflated only when there is no recycled
            // view.
            view = LayoutInflater.from(context).inflate(R.layout.mg_forum_item_row, parent, false);
        }
        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.row_image);
        TextView text = (TextView) view.findViewById(R.id.row_text);
        Button action = (Button) view.findViewById(R.id.row_action);
        // A recycled row keeps the previous item's image, button, selected state and click
        // handler. showImage only ever makes the image visible and never hides it, so everything
        // is reset before the row is filled.
        image.setVisibility(View.GONE);
        action.setVisibility(View.GONE);
        action.setSelected(false);
        view.setOnClickListener(null);
        // setOnClickListener makes a view clickable even when passed null, so clickable is cleared
        // afterwards; each case sets its own handler again.
        view.setClickable(false);
        final ForumItem item = items.get(position);
        final Object data = item.getData();
        switch (item.getType()) {
            case POST_HEADER: {
                final ForumItem.PostHeaderData headerData = (ForumItem.PostHeaderData) data;
                // For example, nickname "a" with first true and a null addTime gives "a [置顶]  "
                // followed by nothing.
                text.setText(headerData.nickname + (headerData.first ? " [置顶]" : "") + "  "
                        + (headerData.addTime == null ? "" : headerData.addTime));
                showImage(image, headerData.avatarSrc);
                showAction(action, "更多", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onPostMoreClick(headerData.pid);
                    }
                });
                // Tapping the header row opens the post, while the action button sends the pid to
                // onPostMoreClick instead.
                postClick(view, headerData.pid);
                break;
            }
            case POST_SUBJECT: {
                ForumItem.PostSubjectData subjectData = (ForumItem.PostSubjectData) data;
                // The tags come in a fixed order: the best tag first, then the help tag with
                // helpMoney, then the subject.
                text.setText((subjectData.best ? "[精] " : "")
                        + (subjectData.help ? "[求助 " + subjectData.helpMoney + "] " : "") + subjectData.subject);
                postClick(view, subjectData.pid);
                break;
            }
            case POST_MESSAGE: {
                ForumItem.PostMessageData messageData = (ForumItem.PostMessageData) data;
                // append works on a new builder, so the span kept in the data, and in messageCache
                // if it is shared there, is not changed by the prefix.
                text.setText(messageData.best ? new SpannableStringBuilder("[精] ").append(messageData.span) : messageData.span);
                postClick(view, messageData.pid);
                break;
            }
            case POST_VIDEO_THUMBNAIL: {
                ForumItem.VideoThumbData videoData = (ForumItem.VideoThumbData) data;
                text.setText("[视频] " + videoData.title);
                showImage(image, videoData.thumb);
                // Video rows get no row click; only the button reacts, and it reports the row
                // position.
                showAction(action, "播放", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.onVideoPlayClick(position);
                    }
                });
                break;
            }
            case POST_IMAGE_THUMBNAIL: {
                ForumItem.ImageThumbData imageData = (ForumItem.ImageThumbData) data;
                text.setText("共" + imageData.pics.size() + "张图片");
                // With an empty pics list no URL is passed, so the image stays hidden from the
                // reset.
                showImage(image, imageData.pics.isEmpty() ? null : imageData.pics.get(0));
                postClick(view, imageData.pid);
                break;
            }
            case POST_FOOTER: {
                final ForumItem.PostFooterData footerData = (ForumItem.PostFooterData) data;
                // A null fname is left out. For example, view 10 and commit 2 give "浏览 10  评论 2".
                text.setText((footerData.fname == null ? "" : footerData.fname + "  ") + "浏览 " + footerData.view
                        + "  评论 " + footerData.commit);
                showAction(action, (footerData.isPraise ? "已赞 " : "赞 ") + footerData.praise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onPraiseClick(footerData.pid);
                    }
                });
                // The selected state and the label only mirror isPraise as given; the adapter does
                // not flip them on a tap.
                action.setSelected(footerData.isPraise);
                break;
            }
            case MY_FORUM_HEADER:
                text.setText(((ForumItem.SectionHeaderData) data).title);
                break;
            case MY_FORUM_ITEM: {
                final ForumItem.ForumItemData forumData = (ForumItem.ForumItemData) data;
                text.setText(forumData.forum.getName());
                showImage(image, forumData.forum.getIcon());
                showAction(action, forumData.forum.is_follow() ? "已关注" : "关注", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener == null) return;
                        // Recommended forums and followed forums go to separate callbacks, while a
                        // tap anywhere else on the row opens the forum.
                        if (forumData.recommend) listener.onRecommendFollowClick(forumData.forum);
                        else listener.onFollowClick(forumData.forum);
                    }
                });
                action.setSelected(forumData.forum.is_follow());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onForumClick(forumData.forum);
                    }
                });
                break;
            }
            case MY_FORUM_MORE_FOOTER:
                text.setText("更多专区 >");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onMyForumMoreClick();
                    }
                });
                break;
            case MY_FORUM_FOOTER:
                // For example, a hiddenCount of 3 gives "展开更多 (3)".
                text.setText("展开更多 (" + ((ForumItem.SectionFooterData) data).hiddenCount + ")");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onShowMoreForumsClick();
                    }
                });
                break;
            // TOP_BLOCK, AD_BLOCK and MID_BLOCK all land here.
            default: {
                final ForumBean.ForumWelcomeAdBean ad = ((ForumItem.AdBlockData) data).ad;
                StringBuilder sb = new StringBuilder();
                if (ad != null && StringUtils.isNotEmpty(ad.getTitle())) {
                    // For example, title "A" with an empty subtitle and cells titled "B" and "C"
                    // gives "A", a line break, then "B | C".
                    sb.append(ad.getTitle()).append(StringUtils.isNotEmpty(ad.getSub_title()) ? " · " + ad.getSub_title() : "").append('\n');
                }
                List<ForumBannerBean.ForumBannerDataBannerCellBean> cells = ad == null ? null : ad.getAdBeans();
                for (int i = 0; cells != null && i < cells.size(); i++) {
                    sb.append(i == 0 ? "" : " | ").append(cells.get(i).getTitle());
                }
                text.setText(sb.toString());
                // The first cell's image stands for the whole block; with no cells the image stays
                // hidden.
                showImage(image, cells == null || cells.isEmpty() ? null : cells.get(0).getImg());
                // Only AD_BLOCK rows can be hidden. The ad's title is sent as the module, or an
                // empty string when there is no ad.
                if (item.getType() == ItemType.AD_BLOCK) {
                    showAction(action, "隐藏", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onHideAdBlockClick(ad == null ? "" : ad.getTitle());
                        }
                    });
                }
            }
        }
        return view;
    }

    private void showImage(SimpleDraweeView image, String url) {
        // A null or empty URL leaves the image in its reset state, GONE.
        if (StringUtils.isNotEmpty(url)) {
            image.setVisibility(View.VISIBLE);
            image.setImageURI(Uri.parse(url));
        }
    }

    private void showAction(Button action, String label, View.OnClickListener l) {
        action.setVisibility(View.VISIBLE);
        action.setText(label);
        action.setOnClickListener(l);
    }

    private void postClick(View view, final int pid) {
        // The pid is captured per row, so a recycled row reports the post it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPostClick(pid);
            }
        });
    }
}
