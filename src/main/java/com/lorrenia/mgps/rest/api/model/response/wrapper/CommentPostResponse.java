/*
 * Fixes the envelope payload to one CommitContextDataBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.CommitContextDataBean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class CommentPostResponse extends ResultMainBean<CommitContextDataBean> {
}
