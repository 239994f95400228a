/*
 * Fixes the envelope payload to a list of ForumBannerBean.ForumAreaBannerMessagesData, the nested
 * type, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ForumBannerBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class ForumAreaBannerResponse extends ResultMainBean<List<ForumBannerBean.ForumAreaBannerMessagesData>> {
}
