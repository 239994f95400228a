/*
 * Fixes the envelope payload to a list of CommentSendMessageResultBean, so getMessages().getData()
 * returns that list.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.CommentSendMessageResultBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class AppInfoCollectResponse extends ResultMainBean<List<CommentSendMessageResultBean>> {
}
