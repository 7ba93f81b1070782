/*
 * A callback that reports a chosen position together with its string.
 */
package com.melvoza.independence.interfaces.home.details;

public interface SelectedList {
    public  void selectedstr(int pos, String info);
}
