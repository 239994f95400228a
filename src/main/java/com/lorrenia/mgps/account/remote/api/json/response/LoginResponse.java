/*
 * Names AccountResultMainBean around AccountresultData<AccountBean> as one class, keeping both
 * type levels reflectable.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.AccountresultData;

public class LoginResponse extends AccountResultMainBean<AccountresultData<AccountBean>> {
}
