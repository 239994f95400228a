/*
 * Shows the shared account's nickname and uid in accountText once the views are bound.
 */
package com.lorrenia.mgps.activity;

import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.dto.AccountBean;

/** Share screen: shows the account the game is shared as (the sharer's name on the detail screen). */
public class UploadActivity extends BaseActivity {

    AccountBean account;
    TextView accountText;

    void afterViews() {
        // Without an account extra, the text keeps whatever the layout gives it.
        if (account != null) {
            accountText.setText("分享者：" + account.getNickname() + "（ID " + account.getUid() + "）");
        }
    }
}
