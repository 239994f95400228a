/*
 * Names AccountResultMainBean with an AccountBean payload as one concrete class.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;

public class UserInfoResponse extends AccountResultMainBean<AccountBean> {
}
