/*
 * A callback contract that receives a share title, a url, and a url passed to showErroFragment.
 */
package com.melvoza.independence.interfaces;

public interface SetStringPresenter   {

    public void setSharTitle(String sharTitle);

    public void setUrl(String url);

    public void showErroFragment(String url);
}
