/*
 * Fixes the envelope payload to a list of GameTopicBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GameTopicBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameTopicResponse extends ResultMainBean<List<GameTopicBean>> {
}
