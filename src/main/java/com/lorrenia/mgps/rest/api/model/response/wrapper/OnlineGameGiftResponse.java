/*
 * Fixes the envelope payload to a list of GiftPackageDataInfoBean, so getMessages().getData()
 * returns that list.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GiftPackageDataInfoBean;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class OnlineGameGiftResponse extends ResultMainBean<List<GiftPackageDataInfoBean>> {
}
