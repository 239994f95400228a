/*
 * A concrete ForumResponse of ForumProfilePostsData, the payload that ForumApi.getProfilePosts
 * returns.
 */
package com.lorrenia.mgps.account.rest.forum.json.response;

import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;

public class ProfilePostsResponse extends ForumResponse<ForumData.ForumProfilePostsData> {
}
