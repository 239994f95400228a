/*
 * Declares one synchronous call per forum server operation, each returning the server's
 * ForumResponse wrapper around a typed payload. Reads take their values as separate arguments, and
 * most carry the caller's uid and token together with a device_id; the getGuest variants drop uid
 * and token. Writes take a prepared form map instead. setHeader is the only member that is not a
 * server call.
 */
package com.lorrenia.mgps.account;

import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import java.util.List;
import org.springframework.util.LinkedMultiValueMap;

/** Forum server calls; implemented by {@link ForumRestClient}. Query parameters are named after the URL placeholders they fill. */
public interface ForumApi {
    ForumResponse<ForumData.ForumForumTopicData> getForumTopicDetail(int tid, int uid, String token, int page, int limit, String device_id);
    /**
     * ForumMyDynamicActivity also uses this as a user-info call: it asks for page 1 with a limit
     * of 0 and reads only the reply's user_info.
     */
    ForumResponse<ForumData.ForumProfilePostsData> getProfilePosts(int uid, String token, int page, int limit, String device_id);
    ForumResponse<ForumData.ForumProfileMessageReplyData> getProfileMessageReply(int uid, String token, int comment_pid, String device_id);
    ForumResponse<ForumData.ForumForumWelcomeData> getForumWelcome(int uid, String token, String device_id);
    /**
     * Guest form of getForumWelcome. It takes only device_id and returns the same payload type.
     */
    ForumResponse<ForumData.ForumForumWelcomeData> getGuestForumWelcome(String device_id);
    /**
     * This map and submitPostComment's hold Object values, unlike the String-valued maps of every
     * other write here.
     */
    ForumResponse<ForumData.ForumPostsSubmitData> submitPost(LinkedMultiValueMap<String, Object> parameters);
    /**
     * Takes getPostDetail's arguments plus uid and token. getPostComments adds a page to this same
     * list, and all of these post reads return ForumPostsData.
     */
    ForumResponse<ForumData.ForumPostsData> getPostDetailForUser(int pid, int limit, int see_lz, String comment_order, int uid, String token, String device_id, String from, String position);
    ForumResponse<ForumData.ForumProfileMessageData> getProfileMessages(int uid, String token, int page, int limit, String device_id);
    ForumResponse<ForumData.ForumForumGroupsData> getForumGroups(int uid, String token, String device_id);
    /**
     * The delete, follow, praise, favorite, best, help-solved, report and reply writes all take
     * String-valued form maps. In ForumMyDynamicActivity, deletePost and favoritePost get theirs
     * from ForumUtils.getPostParams.
     */
    ForumResponse<ForumData.ForumPostsDeleteData> deletePost(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumProfileFavoritesPostsData> getProfileFavoritePosts(int uid, String token, int page, int limit, String device_id);
    ForumResponse<ForumData.ForumPostsData> getPostDetail(int pid, int limit, int see_lz, String comment_order, String device_id, String from, String position);
    ForumResponse<ForumData.ForumPostsCommentData> submitPostComment(LinkedMultiValueMap<String, Object> parameters);
    ForumResponse<ForumData.ForumPostsData> getPostComments(int pid, int page, int limit, int see_lz, String comment_order, int uid, String token, String device_id, String from, String position);
    ForumResponse<ForumData.ForumPostsData> getGuestPostComments(int pid, int page, int limit, int see_lz, String comment_order, String device_id, String from, String position);
    /**
     * The only call whose payload is a bare List rather than a single data object.
     */
    ForumResponse<List<ForumData.ForumProfileCommentData>> getProfileComments(int uid, String token, int page, int limit, String device_id);
    ForumResponse<ForumData.ForumForumPlateData> getForumPlateDetail(int fid, int page, int limit, String tab_type, int uid, String token, String from, String position, String device_id);
    ForumResponse<ForumData.ForumCommentReplyDeleteData> deleteCommentReply(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumCommentDeleteData> deleteComment(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumPostsHelpSolveData> markPostHelpSolved(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumForumWelcomePostsData> getForumWelcomePosts(int page, int limit, int uid, String token, String device_id);
    ForumResponse<ForumData.ForumForumWelcomePostsData> getGuestForumWelcomePosts(int page, int limit, String device_id);
    ForumResponse<ForumData.ForumForumFollowData> followForum(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumSearchIndexData> getSearchIndex(String device_id);
    ForumResponse<ForumData.ForumSearchQueryData> getSearchQuery(int page, int limit, String keyword, String device_id);
    ForumResponse<ForumData.ForumPostsPraiseData> praisePost(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumPostsBestData> markPostBest(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumPostsFavoritesData> favoritePost(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumCommentReplyData> replyComment(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumCommentReplyReplyData> replyCommentReply(LinkedMultiValueMap<String, String> parameters);
    ForumResponse<ForumData.ForumPostsReportData> reportPost(LinkedMultiValueMap<String, String> parameters);
    /**
     * Takes a header name and value for the requests that follow, rather than calling the server.
     */
    void setHeader(String name, String value);
}
