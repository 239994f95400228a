/*
 * Fixes the envelope payload to a list of GameInformationBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GameInformationBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class InformationInfoResponse extends ResultMainBean<List<GameInformationBean>> {
}
