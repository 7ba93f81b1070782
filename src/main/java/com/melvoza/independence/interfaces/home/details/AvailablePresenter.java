/*
 * A single-method callback that delivers one AvailableBean to the implementer.
 */
package com.melvoza.independence.interfaces.home.details;

import com.melvoza.independence.mode.response.details.AvailableBean;

public interface AvailablePresenter {
    public void available(AvailableBean available);

}
