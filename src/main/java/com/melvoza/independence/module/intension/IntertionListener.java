/*
 * Declares two callbacks: delete, which takes one int, and pull, which takes none.
 */
package com.melvoza.independence.module.intension;

public interface IntertionListener {
    void delete(int zhichi);
    void pull();
}
