/*
 * Callback contract: implementers react when an observed state changes.
 */
package com.melvoza.independence.app;

public interface MvpObserved {
    void stateChange();
}
