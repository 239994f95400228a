/*
 * Fixes the envelope payload to a single ResponseFunctionSwitchMsg, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResponseFunctionSwitchMsg;
import com.lorrenia.mgps.dto.ResultMainBean;

public class AppAdSwitchResponse extends ResultMainBean<ResponseFunctionSwitchMsg> {
}
