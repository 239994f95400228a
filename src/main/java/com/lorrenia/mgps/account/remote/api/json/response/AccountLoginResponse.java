/*
 * Fixes AccountResultBean<AccountLoginresultData<AccountBean>> as a named class, so its nested
 * type arguments stay visible through reflection.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountBean;
import com.lorrenia.mgps.dto.AccountLoginresultData;
import com.lorrenia.mgps.dto.AccountResultBean;

public class AccountLoginResponse extends AccountResultBean<AccountLoginresultData<AccountBean>> {
}
