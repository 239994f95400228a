/*
 * Fixes AccountResultMainBean to CloudBackupsListBean as a named type whose argument reflection
 * can read.
 */
package com.lorrenia.mgps.account.remote.api.json.response;

import com.lorrenia.mgps.dto.AccountResultMainBean;
import com.lorrenia.mgps.dto.CloudBackupsListBean;

public class BackupRecordListResponse extends AccountResultMainBean<CloudBackupsListBean> {
}
