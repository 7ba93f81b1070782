/*
 * A callback contract that reports success with a name string or an error with a message string.
 */
package com.melvoza.independence.interfaces;

public   interface StateInterfaces {
    public void success(String reseeName);

    public void error(String errMsg);
}
