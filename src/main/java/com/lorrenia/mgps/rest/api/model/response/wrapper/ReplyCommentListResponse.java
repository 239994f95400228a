/*
 * Fixes the envelope payload to one InformationCommentBack, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.InformationCommentBack;
import com.lorrenia.mgps.dto.ResultMainBean;

public class ReplyCommentListResponse extends ResultMainBean<InformationCommentBack> {
}
