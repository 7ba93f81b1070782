/*
 * A single-method callback that signals success with no data.
 */
package com.melvoza.independence.interfaces.resume;

public interface UpdataResumePresenter {
    public void success();
}
