/*
 * Fixes the envelope payload to one EverydayNewGameResponse, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.EverydayNewGameResponse;
import com.lorrenia.mgps.dto.ResultMainBean;

public class EverydayNewGameResult extends ResultMainBean<EverydayNewGameResponse> {
}
