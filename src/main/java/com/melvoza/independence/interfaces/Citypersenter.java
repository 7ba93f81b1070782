/*
 * A callback contract that reports success with a code string or failure with a message string.
 */
package com.melvoza.independence.interfaces;

/**
 * 城市
 */

public interface Citypersenter {
    public void ok(String code);

    public void error(String msg);


}
