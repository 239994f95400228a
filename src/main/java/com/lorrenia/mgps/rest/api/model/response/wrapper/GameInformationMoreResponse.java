/*
 * Fixes the envelope payload to a list of RecommendInfomationBean, so getMessages().getData()
 * returns that list.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.RecommendInfomationBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameInformationMoreResponse extends ResultMainBean<List<RecommendInfomationBean>> {
}
