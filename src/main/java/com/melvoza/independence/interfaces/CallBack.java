/*
 * A callback contract with one no-argument success method and one no-argument error method.
 */
package com.melvoza.independence.interfaces;

public interface CallBack {
    public void success();

    public void error();
}
