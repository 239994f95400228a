/*
 * Fixes the envelope payload to a list of DetailResultBean. The tests read the first entry's crc
 * from it.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.DetailResultBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameInfoResponse extends ResultMainBean<List<DetailResultBean>> {
}
