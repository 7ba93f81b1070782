/*
 * Callback contract that hands a single result object back when something is dismissed.
 */
package com.melvoza.independence.selectcity.listener;

public interface OnDismissListener {

    /**
     * 结果返回回调
     * */
    void onDismiss(Object object);
}
