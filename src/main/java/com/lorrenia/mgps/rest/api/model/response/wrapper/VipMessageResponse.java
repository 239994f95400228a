/*
 * Fixes the envelope payload to the list of VipPopData messages.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ResultMainBean;
import com.lorrenia.mgps.dto.VipPopData;
import java.util.List;

public class VipMessageResponse extends ResultMainBean<List<VipPopData>> {
}
