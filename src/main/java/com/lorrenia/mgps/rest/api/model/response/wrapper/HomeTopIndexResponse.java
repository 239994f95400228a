/*
 * Fixes the envelope payload to the list of PAPAHomeBean home blocks, in reply order.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.PAPAHomeBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class HomeTopIndexResponse extends ResultMainBean<List<PAPAHomeBean>> {
}
