package com.lorrenia.mgps.helper;

import android.os.Bundle;

/**
 * What a tab asks of the activity that hosts it.
 */
public interface MainCallback {

    /**
     * The floating player: "key_mediacmd" names a MGMainActivity.MediaCommand, "key_mediacmd_params"
     * holds its string parameters.
     */
    void callbackPlayVideo(Bundle bundle);

    /**
     * int "UnReadMessage": the count shown on the forum tab's badge.
     */
    void callbackUnReadMessage(Bundle bundle);
}
