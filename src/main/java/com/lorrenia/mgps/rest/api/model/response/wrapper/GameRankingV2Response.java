/*
 * Fixes the envelope payload to a list of RankingDataBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.RankingDataBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameRankingV2Response extends ResultMainBean<List<RankingDataBean>> {
}
