/*
 * Fixes the envelope payload to one GameSignleCompanyListbean, read through
 * getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GameSignleCompanyListbean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class LargeSingleCompanyResponse extends ResultMainBean<GameSignleCompanyListbean> {
}
