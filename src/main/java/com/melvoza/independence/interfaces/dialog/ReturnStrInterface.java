/*
 * A callback contract that returns a string through ok, or signals cancel without a value.
 */
package com.melvoza.independence.interfaces.dialog;

public interface ReturnStrInterface {
    public void ok(String s);

    public void cancel();
}
