/*
 * Names UploadResultMainBean with an AccountTokenSuccess payload as one concrete class.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountTokenSuccess;
import com.lorrenia.mgps.dto.UploadResultMainBean;

public class RebindMobileResponse extends UploadResultMainBean<AccountTokenSuccess> {
}
