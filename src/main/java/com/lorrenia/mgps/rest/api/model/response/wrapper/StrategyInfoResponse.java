/*
 * Fixes the envelope payload to a list of ShowViewDataBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.ShowViewDataBean;
import java.util.List;

public class StrategyInfoResponse extends ResultMainBean<List<ShowViewDataBean>> {
}
