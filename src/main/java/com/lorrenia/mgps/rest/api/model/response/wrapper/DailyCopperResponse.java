/*
 * Fixes the envelope payload to a list of RewardBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.RewardBean;
import java.util.List;

public class DailyCopperResponse extends ResultMainBean<List<RewardBean>> {
}
