/*
 * Names a ResultMainBean holding a List of AccountVoucherGame as one concrete class.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountVoucherGame;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class CouponGameInfoResponse extends ResultMainBean<List<AccountVoucherGame>> {
}
