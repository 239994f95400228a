/*
 * Fixes the envelope payload to a list of DetailResultBeanV3, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.DetailResultBeanV3;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameInfoV3Response extends ResultMainBean<List<DetailResultBeanV3>> {
}
