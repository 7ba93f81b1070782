/*
 * A callback contract with two no-argument steps, next and exit.
 */
package com.melvoza.independence.interfaces.resume;

public interface Resume {
    public void next();
    public void exit();
}
