/*
 * Fixes the envelope payload to a list of GameSortBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GameSortBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameTypeSortResponse extends ResultMainBean<List<GameSortBean>> {
}
