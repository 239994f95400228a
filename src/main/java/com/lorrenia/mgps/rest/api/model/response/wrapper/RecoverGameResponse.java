/*
 * Fixes the envelope payload to a list of SearchDataBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.SearchDataBean;
import java.util.List;

public class RecoverGameResponse extends ResultMainBean<List<SearchDataBean>> {
}
