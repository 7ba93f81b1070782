/*
 * Answers SetStringPresenter calls for a WebViewFragment: an error report shows the fragment's
 * failure layout, and the title and URL setters do nothing.
 */
package com.melvoza.independence.web;

import com.melvoza.independence.interfaces.SetStringPresenter;

public class WebViewPresenter implements SetStringPresenter {
    private WebViewFragment webViewFragment;

    public WebViewPresenter(WebViewFragment webViewFragment) {
        this.webViewFragment = webViewFragment;
    }

    @Override
    public void showErroFragment(String tag) {
        webViewFragment.showFail(true);
    }

    @Override
    public void setSharTitle(String s) {

    }

    @Override
    public void setUrl(String s) {

    }
}
