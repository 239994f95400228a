/*
 * Issues the forum's HTTP calls through one shared Spring RestTemplate. Each method either builds
 * a query-string GET from its arguments or sends a caller-filled form map as a POST, then returns
 * the decoded response body. The constructor fixes the base URL, the body converters, a request
 * interceptor and the request factory, so every method depends on that setup having run. Headers
 * stored through setHeader go into the same map instance the interceptor was built with. Every
 * call follows one error rule: a NestedRuntimeException goes to errorHandler and null is returned
 * when a handler is present, otherwise it is rethrown.
 */
package com.lorrenia.mgps.account;

import android.content.Context;

import com.lorrenia.android.app.common.converter.FormMessageConverter;
import com.lorrenia.android.app.common.rest.JsonMessageConverter;
import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.CommentDeleteResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.CommentReplyDeleteResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.CommentReplyReplyResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.CommentReplyResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ForumFollowResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ForumGroupsResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ForumPlateResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsBestResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsCommentResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsDetailResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsReportResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsSubmitResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ProfileFavoritesResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ProfileMessageResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ProfileMessageReplyResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ProfilePostsResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.SearchIndexResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.SearchQueryResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.ProfileCommentResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsDeleteResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsFavoritesResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsHelpSolveResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.PostsPraiseResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.TopicDetailResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.WelcomePostsResponse;
import com.lorrenia.mgps.account.rest.forum.json.response.WelcomeResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.rest.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class ForumRestClient
        implements ForumApi {

    /**
     * Single client shared by every method; its converter list, interceptors and request factory
     * are all replaced in the constructor, so a change there affects every endpoint at once.
     */
    private RestTemplate restTemplate;
    private HashMap<String, String> defaultParams;
    /**
     * When non-null, receives each NestedRuntimeException raised by a call and the method returns
     * null instead of throwing; when null, each method rethrows. Callers must therefore handle
     * either a null return or an exception, depending on this field.
     */
    private RestErrorHandler errorHandler;
    /**
     * Prefix concatenated in front of every endpoint path; each path begins with a slash, so this
     * value must not end with one or the URL gets a double slash.
     */
    private String rootUrl;
    /**
     * Header names mapped to values; this exact instance is passed to ForumRequestInterceptor in
     * the constructor and written by setHeader later, and because a HashMap keeps one value per
     * key, a repeated name replaces the earlier value.
     */
    private HashMap<String, String> headers;

    /**
     * Sets up all the state the endpoint methods read; rootUrl, headers and the template must
     * exist before any call, which is why they are all assigned here rather than on first use.
     */
    public ForumRestClient(Context context) {
        defaultParams = new HashMap<String, String>();
        headers = new HashMap<String, String>();
        rootUrl = "https://forum-api.example";
        restTemplate = new RestTemplate();
        // The default converters are removed first so only the two added below take part;
        // RestTemplate uses the first converter in list order that can handle a type and media
        // type, so FormMessageConverter gets first choice for both request bodies and responses
        // and JsonMessageConverter handles what it declines.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormMessageConverter());
        restTemplate.getMessageConverters().add(new JsonMessageConverter());
        // A fresh mutable list is installed before the add on the next line, so the interceptor is
        // appended to a list set by this client rather than to whatever list the template started
        // with.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        // The interceptor is built with the headers map itself, the same instance that setHeader
        // later writes to.
        restTemplate.getInterceptors().add(new ForumRequestInterceptor(headers));
        // Replaces the template's default request factory, so how connections are opened for every
        // call is decided by ClientRequestFactory.
        restTemplate.setRequestFactory(new ClientRequestFactory());
    }

    /**
     * GET for one topic: the six arguments become URI template variables matched by name, so the
     * order of the puts below does not matter, only that every placeholder in the URL has a key.
     * For example, tid 12, uid 7, page 1 and limit 20 expand to rootUrl plus
     * /forum/forum/topic_detail?tid=12&uid=7&token=T&page=1&limit=20&device_id=D, with T and D
     * being the given token and device_id.
     */
    @Override
    public ForumResponse<ForumData.ForumForumTopicData> getForumTopicDetail(int tid, int uid, String token, int page, int limit, String device_id) {
        // Declared raw so any ForumResponse subtype can be assigned; the generic return type in
        // the signature is then met by an unchecked conversion that is not verified at run time.
        ForumResponse returnValue;
        try {
            // The int arguments are autoboxed into Object values; a template placeholder with no
            // matching key makes expansion fail before any request is sent.
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("tid", tid);
            urlVariables.put("token", token);
            // exchange returns a ResponseEntity whose body is read as TopicDetailResponse;
            // assigning it to ForumResponse compiles only because that class is a ForumResponse
            // subtype.
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/topic_detail?tid={tid}&uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, TopicDetailResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            // Spring's RestClientException family extends NestedRuntimeException, so HTTP error
            // statuses, I/O failures and body conversion errors all arrive here, while other
            // runtime exceptions pass straight to the caller.
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                // A null here means the call failed and was reported; a successful response
                // without a body also gives null from getBody, so the return value alone does not
                // tell the two cases apart.
                returnValue = null;
            } else {
                // Without a handler, the original exception object is rethrown, so callers see the
                // same type and cause the template produced.
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged GET of posts for profile uid; page and limit go into the query with no range check, so
     * a page of 0 or a negative limit is sent as given and its meaning is left to the server.
     */
    @Override
    public ForumResponse<ForumData.ForumProfilePostsData> getProfilePosts(int uid, String token, int page, int limit, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("token", token);
            // Same name-based expansion as the topic call; the body is read as
            // ProfilePostsResponse.
            returnValue = restTemplate.exchange((rootUrl + "/forum/profile/posts?uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, ProfilePostsResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Fetches the reply thread for one message keyed by comment_pid; unlike the list calls it
     * sends no page or limit, so one request returns whatever the server sends for that id.
     */
    @Override
    public ForumResponse<ForumData.ForumProfileMessageReplyData> getProfileMessageReply(int uid, String token, int comment_pid, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("comment_pid", comment_pid);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/profile/message_reply?uid={uid}&token={token}&comment_pid={comment_pid}&device_id={device_id}"), HttpMethod.GET, null, ProfileMessageReplyResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Signed-in welcome request: it uses the same path and WelcomeResponse as getGuestForumWelcome
     * and differs only by adding uid and token to the query.
     */
    @Override
    public ForumResponse<ForumData.ForumForumWelcomeData> getForumWelcome(int uid, String token, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/welcome?uid={uid}&token={token}&device_id={device_id}"), HttpMethod.GET, null, WelcomeResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Guest variant that sends only device_id; because the template has a single placeholder, the
     * map needs only that one key.
     */
    @Override
    public ForumResponse<ForumData.ForumForumWelcomeData> getGuestForumWelcome(String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("device_id", device_id);
            // Any change to the welcome path must be made here and in getForumWelcome together,
            // since each method holds its own copy of the string.
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/welcome?device_id={device_id}"), HttpMethod.GET, null, WelcomeResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST that sends the caller's map as the whole request body and adds no fields of its
     * own, so identity and post content must already be in parameters. Unlike most POSTs here the
     * values are typed Object, so entries that are not strings can be put in the map and must be
     * writable by one of the two converters.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsSubmitData> submitPost(LinkedMultiValueMap<String, Object> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, Object> postParams = parameters;
            // The entity carries no headers of its own, so the request content type is whatever
            // the converter that writes the map chooses.
            HttpEntity<LinkedMultiValueMap<String, Object>> entity = new HttpEntity<LinkedMultiValueMap<String, Object>>(postParams);
            // Uses the exchange overload without URL variables because the path has no
            // placeholders.
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/submit"), HttpMethod.POST, entity, PostsSubmitResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Signed-in post detail: the same /forum/posts/detail path as getPostDetail plus uid and
     * token. see_lz, comment_order, from and position are passed through untouched, so their
     * allowed values are whatever the server accepts. For example, pid 5, limit 10 and see_lz 0
     * start the query with pid=5&limit=10&see_lz=0.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsData> getPostDetailForUser(int pid, int limit, int see_lz, String comment_order, int uid, String token, String device_id, String from, String position) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("see_lz", see_lz);
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("comment_order", comment_order);
            urlVariables.put("limit", limit);
            urlVariables.put("pid", pid);
            urlVariables.put("from", from);
            urlVariables.put("position", position);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/detail?pid={pid}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&uid={uid}&token={token}&device_id={device_id}&from={from}&position={position}"), HttpMethod.GET, null, PostsDetailResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged message list for uid, with the same five parameters and error rule as getProfilePosts;
     * only the path and response class differ.
     */
    @Override
    public ForumResponse<ForumData.ForumProfileMessageData> getProfileMessages(int uid, String token, int page, int limit, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/profile/message_list?uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, ProfileMessageResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Fetches the forum group list for the signed-in identity, with no paging parameters.
     */
    @Override
    public ForumResponse<ForumData.ForumForumGroupsData> getForumGroups(int uid, String token, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/forum_group_list?uid={uid}&token={token}&device_id={device_id}"), HttpMethod.GET, null, ForumGroupsResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST of a String-only map to /forum/posts/delete; the caller supplies every field,
     * including identity, and the result is read as PostsDeleteResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsDeleteData> deletePost(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/delete"), HttpMethod.POST, entity, PostsDeleteResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged favourites list for uid; the ForumProfileFavoritesPostsData type in the signature is
     * not checked against ProfileFavoritesResponse by the compiler, because returnValue is raw.
     */
    @Override
    public ForumResponse<ForumData.ForumProfileFavoritesPostsData> getProfileFavoritePosts(int uid, String token, int page, int limit, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/profile/favorites_posts?uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, ProfileFavoritesResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Guest post detail, identical to getPostDetailForUser except that uid and token are in
     * neither the map nor the template, so a change to the query layout has to be made in both
     * methods.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsData> getPostDetail(int pid, int limit, int see_lz, String comment_order, String device_id, String from, String position) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("see_lz", see_lz);
            urlVariables.put("device_id", device_id);
            urlVariables.put("comment_order", comment_order);
            urlVariables.put("limit", limit);
            urlVariables.put("pid", pid);
            urlVariables.put("from", from);
            urlVariables.put("position", position);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/detail?pid={pid}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&device_id={device_id}&from={from}&position={position}"), HttpMethod.GET, null, PostsDetailResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Posts a comment from a caller-built map whose values may be any Object, as in submitPost;
     * the body is read as PostsCommentResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsCommentData> submitPostComment(LinkedMultiValueMap<String, Object> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, Object> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, Object>> entity = new HttpEntity<LinkedMultiValueMap<String, Object>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/comment"), HttpMethod.POST, entity, PostsCommentResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged comments of a post from /forum/posts/detail_comments; it reads the body with
     * PostsDetailResponse, the same class as the detail calls, and also sends page, which the
     * detail calls do not. For example, pid 5, page 2 and limit 20 ask for pid=5&page=2&limit=20,
     * followed by the remaining filters.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsData> getPostComments(int pid, int page, int limit, int see_lz, String comment_order, int uid, String token, String device_id, String from, String position) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("see_lz", see_lz);
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("comment_order", comment_order);
            urlVariables.put("limit", limit);
            urlVariables.put("pid", pid);
            urlVariables.put("from", from);
            urlVariables.put("page", page);
            urlVariables.put("position", position);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/detail_comments?pid={pid}&page={page}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&uid={uid}&token={token}&device_id={device_id}&from={from}&position={position}"), HttpMethod.GET, null, PostsDetailResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Guest form of getPostComments: the same eight non-identity variables, with uid and token
     * left out of both the map and the template.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsData> getGuestPostComments(int pid, int page, int limit, int see_lz, String comment_order, String device_id, String from, String position) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("see_lz", see_lz);
            urlVariables.put("device_id", device_id);
            urlVariables.put("comment_order", comment_order);
            urlVariables.put("limit", limit);
            urlVariables.put("pid", pid);
            urlVariables.put("from", from);
            urlVariables.put("page", page);
            urlVariables.put("position", position);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/detail_comments?pid={pid}&page={page}&limit={limit}&see_lz={see_lz}&comment_order={comment_order}&device_id={device_id}&from={from}&position={position}"), HttpMethod.GET, null, PostsDetailResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged comments written by uid; unlike the other profile calls, the declared payload is a
     * List of ForumProfileCommentData, so callers walk a list rather than read a single object.
     */
    @Override
    public ForumResponse<List<ForumData.ForumProfileCommentData>> getProfileComments(int uid, String token, int page, int limit, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/profile/comment?uid={uid}&token={token}&page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, ProfileCommentResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged listing of the forum plate fid, filtered by tab_type. The nine variables are expanded
     * by name, so the template order (fid, page, limit, tab_type, uid, token, from, position,
     * device_id) does not need to match the order of the puts.
     */
    @Override
    public ForumResponse<ForumData.ForumForumPlateData> getForumPlateDetail(int fid, int page, int limit, String tab_type, int uid, String token, String from, String position, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("fid", fid);
            urlVariables.put("uid", uid);
            urlVariables.put("tab_type", tab_type);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("from", from);
            urlVariables.put("page", page);
            urlVariables.put("position", position);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/plate_detail?fid={fid}&page={page}&limit={limit}&tab_type={tab_type}&uid={uid}&token={token}&from={from}&position={position}&device_id={device_id}"), HttpMethod.GET, null, ForumPlateResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST of a caller-filled String map to /forum/comment/reply_delete, read as
     * CommentReplyDeleteResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumCommentReplyDeleteData> deleteCommentReply(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/comment/reply_delete"), HttpMethod.POST, entity, CommentReplyDeleteResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Deletes a comment through /forum/comment/delete; it differs from deleteCommentReply only in
     * path and response class, and nothing here checks that the map holds the fields either
     * endpoint needs.
     */
    @Override
    public ForumResponse<ForumData.ForumCommentDeleteData> deleteComment(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/comment/delete"), HttpMethod.POST, entity, CommentDeleteResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/posts/help_solve; all fields come from the caller's map.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsHelpSolveData> markPostHelpSolved(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/help_solve"), HttpMethod.POST, entity, PostsHelpSolveResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged welcome feed for a signed-in user; the query starts with page and limit, followed by
     * uid, token and device_id.
     */
    @Override
    public ForumResponse<ForumData.ForumForumWelcomePostsData> getForumWelcomePosts(int page, int limit, int uid, String token, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("uid", uid);
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("token", token);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/welcome_posts?page={page}&limit={limit}&uid={uid}&token={token}&device_id={device_id}"), HttpMethod.GET, null, WelcomePostsResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Guest paging of the same welcome feed with only page, limit and device_id; it shares
     * WelcomePostsResponse with the signed-in call.
     */
    @Override
    public ForumResponse<ForumData.ForumForumWelcomePostsData> getGuestForumWelcomePosts(int page, int limit, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/welcome_posts?page={page}&limit={limit}&device_id={device_id}"), HttpMethod.GET, null, WelcomePostsResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/forum/follow, read as ForumFollowResponse; the caller's map holds the
     * forum and identity fields.
     */
    @Override
    public ForumResponse<ForumData.ForumForumFollowData> followForum(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/forum/follow"), HttpMethod.POST, entity, ForumFollowResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Fetches the search landing data with only device_id; no identity or paging is sent.
     */
    @Override
    public ForumResponse<ForumData.ForumSearchIndexData> getSearchIndex(String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("device_id", device_id);
            returnValue = restTemplate.exchange((rootUrl + "/forum/search/search_index?device_id={device_id}"), HttpMethod.GET, null, SearchIndexResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Paged search in which keyword is a template variable rather than being concatenated into the
     * path, so it is expanded into the query in the same way as page, limit and device_id.
     */
    @Override
    public ForumResponse<ForumData.ForumSearchQueryData> getSearchQuery(int page, int limit, String keyword, String device_id) {
        ForumResponse returnValue;
        try {
            Map<String, Object> urlVariables = new HashMap<String, Object>();
            urlVariables.put("device_id", device_id);
            urlVariables.put("limit", limit);
            urlVariables.put("page", page);
            urlVariables.put("keyword", keyword);
            returnValue = restTemplate.exchange((rootUrl + "/forum/search/search_query?page={page}&limit={limit}&keyword={keyword}&device_id={device_id}"), HttpMethod.GET, null, SearchQueryResponse.class, urlVariables).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/posts/praise with the caller's String map, read as PostsPraiseResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsPraiseData> praisePost(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/praise"), HttpMethod.POST, entity, PostsPraiseResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/posts/best with the caller's String map, read as PostsBestResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsBestData> markPostBest(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/best"), HttpMethod.POST, entity, PostsBestResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/posts/favorites with the caller's String map, read as
     * PostsFavoritesResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsFavoritesData> favoritePost(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/favorites"), HttpMethod.POST, entity, PostsFavoritesResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Posts a reply to /forum/comment/reply and reads the body as CommentReplyResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumCommentReplyData> replyComment(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/comment/reply"), HttpMethod.POST, entity, CommentReplyResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Uses the same /forum/comment/reply path as replyComment; only the fields the caller puts in
     * the map and the class used to read the response differ, so the payload type the caller gets
     * depends on which of the two methods it calls.
     */
    @Override
    public ForumResponse<ForumData.ForumCommentReplyReplyData> replyCommentReply(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/comment/reply"), HttpMethod.POST, entity, CommentReplyReplyResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Form POST to /forum/posts/report with the caller's String map, read as PostsReportResponse.
     */
    @Override
    public ForumResponse<ForumData.ForumPostsReportData> reportPost(LinkedMultiValueMap<String, String> parameters) {
        ForumResponse returnValue;
        try {
            LinkedMultiValueMap<String, String> postParams = parameters;
            HttpEntity<LinkedMultiValueMap<String, String>> entity = new HttpEntity<LinkedMultiValueMap<String, String>>(postParams);
            returnValue = restTemplate.exchange((rootUrl + "/forum/posts/report"), HttpMethod.POST, entity, PostsReportResponse.class).getBody();
        } catch (final NestedRuntimeException e) {
            if (errorHandler != null) {
                errorHandler.onRestClientExceptionThrown(e);
                returnValue = null;
            } else {
                throw e;
            }
        }
        return returnValue;
    }

    /**
     * Stores or replaces one entry in the map shared with ForumRequestInterceptor; HashMap is not
     * synchronized, so a header set on one thread while a request runs on another is not
     * coordinated by this class.
     */
    @Override
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

}
