/*
 * A single-method callback that hands one int index back through returnIndex.
 */
package com.melvoza.independence.interfaces;

public interface DialogClick {
    public void returnIndex(int idx);
}
