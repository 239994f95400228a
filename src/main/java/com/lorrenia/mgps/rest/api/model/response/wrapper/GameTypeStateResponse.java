/*
 * Fixes the envelope payload to a list of ClassifyGameTagBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ClassifyGameTagBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameTypeStateResponse extends ResultMainBean<List<ClassifyGameTagBean>> {
}
