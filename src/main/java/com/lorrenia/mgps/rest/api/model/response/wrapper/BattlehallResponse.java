/*
 * Fixes the envelope payload to one BattlehallDatabean, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.BattlehallDatabean;
import com.lorrenia.mgps.dto.ResultMainBean;

public class BattlehallResponse extends ResultMainBean<BattlehallDatabean> {
}
