/*
 * Receives the assembled job query each time the filter bar applies a selection.
 */
package com.melvoza.independence.view.smoothlistview;

import com.melvoza.independence.mode.JobsRequestBean;

public interface FilterCallback {

    void getFilter(JobsRequestBean bean);

}
