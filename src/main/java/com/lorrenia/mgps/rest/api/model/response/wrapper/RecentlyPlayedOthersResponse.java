/*
 * Fixes the envelope payload to a list of CollectionDataBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.CollectionDataBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class RecentlyPlayedOthersResponse extends ResultMainBean<List<CollectionDataBean>> {
}
