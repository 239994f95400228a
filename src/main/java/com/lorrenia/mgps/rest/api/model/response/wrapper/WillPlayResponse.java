/*
 * Fixes the envelope payload to one MustPlayData, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.MustPlayData;
import com.lorrenia.mgps.dto.ResultMainBean;

public class WillPlayResponse extends ResultMainBean<MustPlayData> {
}
