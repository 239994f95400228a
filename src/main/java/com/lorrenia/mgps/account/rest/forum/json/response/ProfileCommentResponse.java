/*
 * A concrete ForumResponse of a List of ForumProfileCommentData, matching what
 * ForumApi.getProfileComments returns.
 */
package com.lorrenia.mgps.account.rest.forum.json.response;

import com.lorrenia.mgps.dto.ForumData;
import com.lorrenia.mgps.dto.ForumResponse;
import java.util.List;

public class ProfileCommentResponse extends ForumResponse<List<ForumData.ForumProfileCommentData>> {
}
