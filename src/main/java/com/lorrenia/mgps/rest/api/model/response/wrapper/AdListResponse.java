/*
 * Fixes the envelope payload to a list of RecomDatabean games, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.RecomDatabean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class AdListResponse extends ResultMainBean<List<RecomDatabean>> {
}
