/*
 * Fixes the envelope payload to one RecomeWifiDatabean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.RecomeWifiDatabean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class RecommendWifiResponse extends ResultMainBean<RecomeWifiDatabean> {
}
