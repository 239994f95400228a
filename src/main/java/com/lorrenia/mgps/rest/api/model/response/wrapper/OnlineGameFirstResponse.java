/*
 * Fixes the envelope payload to a GameOLDataBean parameterized with GameOLFirstBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GameOLDataBean;
import com.lorrenia.mgps.dto.GameOLFirstBean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class OnlineGameFirstResponse extends ResultMainBean<GameOLDataBean<GameOLFirstBean>> {
}
