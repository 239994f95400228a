/*
 * Fixes the envelope payload to a list of RecomCentrebean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.RecomCentrebean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class PersonalCenterResponse extends ResultMainBean<List<RecomCentrebean>> {
}
