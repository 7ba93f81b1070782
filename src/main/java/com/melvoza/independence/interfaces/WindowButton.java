/*
 * A callback contract with two no-argument methods, confirm and cancel.
 */
package com.melvoza.independence.interfaces;

public interface WindowButton {
    public void confirm();

    public void cancel();
}
