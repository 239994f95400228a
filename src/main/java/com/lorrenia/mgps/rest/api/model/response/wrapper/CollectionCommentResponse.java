/*
 * Fixes the envelope payload to one InformationSendBack, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.InformationSendBack;
import com.lorrenia.mgps.dto.ResultMainBean;

public class CollectionCommentResponse extends ResultMainBean<InformationSendBack> {
}
