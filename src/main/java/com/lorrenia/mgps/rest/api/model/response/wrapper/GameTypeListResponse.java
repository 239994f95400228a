/*
 * Fixes the envelope payload to one ClassifyBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.ClassifyBean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class GameTypeListResponse extends ResultMainBean<ClassifyBean> {
}
