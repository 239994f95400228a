/*
 * Fixes the envelope payload to a list of ServiceStateForMore, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.ServiceStateForMore;
import java.util.List;

public class GameOpenServerResponse extends ResultMainBean<List<ServiceStateForMore>> {
}
