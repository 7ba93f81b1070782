/*
 * A single-method callback that signals an error without any detail about it.
 */
package com.melvoza.independence.interfaces;

public interface UploadPictureError {
    public void error();
}
