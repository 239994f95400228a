/*
 * Fixes the envelope payload to a list of APKVersionMainBean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.APKVersionMainBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class AppVersionCheckResponse extends ResultMainBean<List<APKVersionMainBean>> {
}
