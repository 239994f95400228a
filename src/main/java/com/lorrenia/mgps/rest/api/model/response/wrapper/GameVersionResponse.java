/*
 * Fixes the envelope payload to a list of CheckAppVersionBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.CheckAppVersionBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class GameVersionResponse extends ResultMainBean<List<CheckAppVersionBean>> {
}
