/*
 * Fixes the envelope payload to one PopupAdBean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.PopupAdBean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class PopupAdResponse extends ResultMainBean<PopupAdBean> {
}
