/*
 * Fixes the envelope payload to a list of PariseBackData praise results.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.PariseBackData;
import com.lorrenia.mgps.dto.ResultMainBean;
import java.util.List;

public class PraiseResponse extends ResultMainBean<List<PariseBackData>> {
}
