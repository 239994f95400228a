/*
 * Goes through WarIndexResultMainBean, so the payload is a list of WarIndexDataBean, each holding
 * the section lists.
 */
package com.lorrenia.mgps.rest.api.model.response.wrapper;

import com.lorrenia.mgps.dto.WarIndexDataBean;
import com.lorrenia.mgps.dto.WarIndexResultMainBean;
import java.util.List;

public class WarIndexResponse extends WarIndexResultMainBean<List<WarIndexDataBean>> {
}
