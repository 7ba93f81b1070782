package com.melvoza.independence.interfaces;

public interface DialogClike {
    /**
     * Reports the selected position as an int index.
     */
    public void retrunIndex(int idx);
}
