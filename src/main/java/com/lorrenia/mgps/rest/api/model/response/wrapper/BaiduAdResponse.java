/*
 * Fixes the envelope payload to a list of the imported ad data entries, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.BaiduAdDataMain;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class BaiduAdResponse extends ResultMainBean<List<BaiduAdDataMain>> {
}
