/*
 * Mutable holder for a home button's visibility flag, two image sources and label.
 */
package com.melvoza.independence.module.main.home_auto_button;

public class AutoBtnTestBean {

    public boolean isShowWebButton=false;
    public String unSelectImg;
    public String selectedImg;
    public String btnStr = "";
}
