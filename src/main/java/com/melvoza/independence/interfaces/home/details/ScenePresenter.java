/*
 * A single-method callback that delivers one ScanBean through setScan.
 */
package com.melvoza.independence.interfaces.home.details;

import com.melvoza.independence.mode.response.details.ScanBean;

public interface ScenePresenter {
    public void setScan(ScanBean scan);
}
