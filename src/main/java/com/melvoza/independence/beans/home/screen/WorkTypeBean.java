/*
 * Wraps an IdNameBean with a header flag, a selection flag starting false, and an image.
 */
package com.melvoza.independence.beans.home.screen;

import com.teldezo.dlrbase.bean.IdNameBean;

public class WorkTypeBean {

    public IdNameBean idNameBean;
    public boolean isHead;
    public boolean isSelect = false;
    public String image;
}
