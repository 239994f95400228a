/*
 * Static helpers for the forum screens. Login state is read through AccountManager, and navigation
 * goes through the generated activity intent builders. One shared Gson converts cache JSON and
 * followed-forum lists. Request beans combine the account's uid and token with the device id from
 * CommonRequestFactory. buildPostItems turns one post into ordered adapter items, and
 * buildMessageSpan supplies the coloured prefix when the post has no subject.
 */
package com.lorrenia.mgps.Util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrenia.mgps.activity.ForumMyDynamicActivity_;
import com.lorrenia.mgps.activity.ForumPlateActivity_;
import com.lorrenia.mgps.activity.ForumPostDetailActivity_;
import com.lorrenia.mgps.activity.ForumSearchActivity_;
import com.lorrenia.mgps.activity.LoginActivity_;
import com.lorrenia.mgps.activity.MyForumActivity_;
import com.lorrenia.mgps.adapter.ForumAdapter;
import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.ForumBannerBean;
import com.lorrenia.mgps.dto.ForumBean;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumRequestBean;
import com.papa91.fc.aso4.R;

import org.springframework.util.LinkedMultiValueMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Forum helpers: login state, the screens the forum opens, cache JSON, request beans, and the
 * my-posts screen's adapter items of a post (the forum tab builds its own).
 */
public class ForumUtils {
    public static final int PAGE_SIZE = 5;
    public static final int PRELOAD_COUNT = 3;
    /** Cache age in ms after which the forum tab reloads. */
    public static final long CACHE_EXPIRE_TIME = 10 * 60 * 1000L;
    /** Request code of the my-forums screen. */
    public static final int REQUEST_MY_FORUM = 100;
    /**
     * Gson is thread-safe, so one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static AccountBean getAccount(Context context) {
        return AccountManager.getInstance(context).getAccountData();
    }

    /** An account with a uid and a token. */
    public static boolean isLogin(Context context) {
        AccountBean account = getAccount(context);
        // Stricter than AccountManager.isGuest: a stored account with uid 0 or an empty token
        // counts as logged out here.
        return account != null && account.getUid() != 0 && StringUtils.isNotEmpty(account.getToken());
    }

    public static void startLogin(Context context) {
        LoginActivity_.intent(context).start();
    }

    public static void startLoginTips(Context context) {
        ToastHelper.getInstance(context).show(context.getString(R.string.forum_user_not_login));
        startLogin(context);
    }

    public static void startForum(Context context, ForumBean forum) {
        ForumPlateActivity_.intent(context).fid(forum.getFid()).forumName(forum.getName()).start();
    }

    public static void startForum(Context context, ForumBean forum, List<ForumBean> followed) {
        startForum(context, forum);
    }

    public static void startPostDetail(Context context, ForumBean.ForumPostsBean post) {
        ForumPostDetailActivity_.intent(context).pid(post.getPid()).start();
    }

    public static void startSearch(Context context) {
        ForumSearchActivity_.intent(context).start();
    }

    /** The result (code 1, extra "followedForums") comes back to the host activity. */
    public static void startMyForum(Context context, List<ForumBean> followed) {
        // The followed forums travel as a JSON string built by toJson, so the receiving screen has
        // to parse them back, for example with parseForumList.
        MyForumActivity_.intent(context).forumsJson(toJson(followed)).startForResult(REQUEST_MY_FORUM);
    }

    public static void startMessageCenter(Context context) {
        ForumMyDynamicActivity_.intentBuilder(context).start();
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static ForumBannerBean.ForumBannerMessagesData parseBannerData(String json) {
        return gson.fromJson(json, ForumBannerBean.ForumBannerMessagesData.class);
    }

    public static ForumData.ForumForumWelcomeData parseWelcomeData(String json) {
        return gson.fromJson(json, ForumData.ForumForumWelcomeData.class);
    }

    public static ForumData.ForumForumWelcomePostsData parseWelcomePostsData(String json) {
        return gson.fromJson(json, ForumData.ForumForumWelcomePostsData.class);
    }

    public static List<ForumBean> parseForumList(String json) {
        List<ForumBean> list = gson.fromJson(json, new TypeToken<List<ForumBean>>() {
        }.getType());
        // Gson returns null for null or empty input, so callers always get a list, possibly an
        // empty one.
        return list == null ? new ArrayList<ForumBean>() : list;
    }

    public static ForumBannerBean.ForumBannerRequestBean getBannerRequest(Context context, int type) {
        AccountBean account = getAccount(context);
        // Called only for its side effect: the static device id stays null until the factory has
        // been built once.
        CommonRequestFactory.getInstance(context);
        return new ForumBannerBean.ForumBannerRequestBean(type, account == null ? 0 : account.getUid(), CommonRequestFactory.getDeviceId());
    }

    public static ForumRequestBean.ForumPostsPraiseRequestBean getPraiseRequest(Context context, int pid) {
        AccountBean account = getAccount(context);
        // Guests send uid 0 and an empty token.
        return new ForumRequestBean.ForumPostsPraiseRequestBean(pid, account == null ? 0 : account.getUid(), account == null ? "" : account.getToken());
    }

    /** Nothing is left to do: the caller has already shown the praise before sending it. */
    public static void handlePraiseResult(ForumRequestBean.ForumPostsPraiseRequestBean request, ForumData.ForumPostsPraiseData data) {
    }

    /** Form body of a post action (delete, favorite, best): pid, uid, token, device_id. */
    public static LinkedMultiValueMap<String, String> getPostParams(Context context, int pid) {
        ForumRequestBean.ForumPostsPraiseRequestBean request = getPraiseRequest(context, pid);
        // Same reason as in getBannerRequest: this builds the factory so that getDeviceId is not
        // null.
        CommonRequestFactory.getInstance(context);
        request.setDevice_id(CommonRequestFactory.getDeviceId());
        return request.getParams();
    }

    /** The message with its marks in front: [求助 N], [tag]. */
    public static SpannableStringBuilder buildMessageSpan(Context context, String message, boolean marks, boolean help, String helpMoney, String tag) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Marks are added only when the caller passes marks, which buildPostItems does only for a
        // post without a subject, since a subject item shows them itself.
        if (marks && help) {
            span.append("[求助 ").append(helpMoney).append("] ");
        }
        if (marks && StringUtils.isNotEmpty(tag)) {
            span.append("[").append(tag).append("] ");
        }
        // The colour covers only the marks appended so far. Because the span is exclusive at its
        // end, the message appended afterwards keeps the default colour. Example: help with money
        // 20 and tag X gives "[求助 20] [X] " in colour, followed by the plain message.
        if (span.length() > 0) {
            span.setSpan(new ForegroundColorSpan(Color.rgb(230, 120, 0)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span.append(message);
    }

    public static ForumBean.ForumPostsBean findPost(List<ForumBean.ForumPostsBean> posts, int pid) {
        // A null list returns null, the same as a pid that is not found. When pids repeat, the
        // first match wins.
        for (int i = 0; posts != null && i < posts.size(); i++) {
            if (posts.get(i).getPid() == pid) {
                return posts.get(i);
            }
        }
        return null;
    }

    /** Flips the praise mark and moves the count by one. */
    public static void togglePraise(ForumBean.ForumPostsBean post) {
        // The count is moved using the old flag before the flag is flipped; swapping the two lines
        // would move the count the wrong way.
        post.setPraise(post.is_praise() ? post.getPraise() - 1 : post.getPraise() + 1);
        post.setIs_praise(!post.is_praise());
    }

    /** A post as adapter items: header, subject, message, video or pictures, footer. */
    public static List<ForumAdapter.ForumItem> buildPostItems(Context context, ForumBean.ForumPostsBean bean) {
        List<ForumAdapter.ForumItem> items = new ArrayList<ForumAdapter.ForumItem>();
        AccountBean me = getAccount(context);
        // The header marks the post as the viewer's own only when someone is logged in and the
        // uids match.
        items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_HEADER, new ForumAdapter.ForumItem.PostHeaderData(false, bean.getAvatar_src(), bean.getNickname(), bean.getAdd_time(), bean.getFirst() > 0, bean.getPid(), bean.getFid(), me != null && bean.getUid() == me.getUid(), bean.getForum_auth() == 1, bean.getVip_level(), bean.getSvip_level())));
        // A subject made only of whitespace counts as none, so its marks move to the message item.
        boolean noSubject = StringUtils.isEmpty(bean.getSubject() == null ? null : bean.getSubject().trim());
        if (!noSubject) {
            items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_SUBJECT, new ForumAdapter.ForumItem.PostSubjectData(bean.getBest() > 0, bean.getSubject(), bean.getPid(), bean.getFid(), bean.getHelp() > 0, bean.getHelp_money() + "", bean.getTag_info())));
        }
        if (StringUtils.isNotEmpty(bean.getMessage() == null ? null : bean.getMessage().trim())) {
            SpannableStringBuilder span = buildMessageSpan(context, bean.getMessage(), noSubject, bean.getHelp() > 0, bean.getHelp_money() + "", bean.getTag_info());
            // Best, help and tag go to the message item only when there is no subject item, so
            // each mark appears once.
            items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_MESSAGE, new ForumAdapter.ForumItem.PostMessageData(noSubject && bean.getBest() > 0, bean.getMessage(), bean.getPid(), bean.getFid(), noSubject && bean.getHelp() > 0, bean.getHelp_money() + "", noSubject ? bean.getTag_info() : null, noSubject, span)));
        }
        List<ForumBean.ForumPostsBean.ResBean> res = bean.getRs_list();
        List<String> pics = new ArrayList<String>();
        String video = "", thumb = "";
        // Every pic resource is collected in order. Of the videos, only the first one with a
        // non-empty URL is kept, together with its thumbnail.
        for (int i = 0; res != null && i < res.size(); i++) {
            if ("pic".equals(res.get(i).getType())) {
                pics.add(res.get(i).getRaw());
            } else if ("video".equals(res.get(i).getType()) && StringUtils.isEmpty(video)) {
                video = res.get(i).getRaw();
                thumb = res.get(i).getThumb();
            }
        }
        // The attach_video flag decides, not the resource list. With the flag set, a video item is
        // added even when no video resource was found, and it then carries an empty URL and
        // thumbnail.
        if (bean.isAttach_video()) {
            items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_VIDEO_THUMBNAIL, new ForumAdapter.ForumItem.VideoThumbData(thumb, video, noSubject ? bean.getMessage() : bean.getSubject())));
        } else if (res != null && res.size() != 0) {
            // Receives the whole resource list as well as the picture URLs.
            items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_IMAGE_THUMBNAIL, new ForumAdapter.ForumItem.ImageThumbData(res, pics, bean.getPid())));
        }
        // The footer always closes the list, so every post yields at least a header and a footer.
        items.add(new ForumAdapter.ForumItem(ForumAdapter.ItemType.POST_FOOTER, new ForumAdapter.ForumItem.PostFooterData(bean.getPid(), bean.getFid(), bean.getFname(), bean.getView(), bean.getCommit(), bean.getPraise(), bean.is_praise(), false)));
        return items;
    }
}
