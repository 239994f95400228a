/*
 * Fixes the envelope payload to one GamedetialMoreGiftData, read through getMessages().getData().
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.GamedetialMoreGiftData;
import com.lorrenia.mgps.dto.ResultMainBean;

public class GameGiftMoreResponse extends ResultMainBean<GamedetialMoreGiftData> {
}
