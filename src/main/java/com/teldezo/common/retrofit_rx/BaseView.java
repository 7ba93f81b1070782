package com.teldezo.common.retrofit_rx;

/**
 * A view of an MVP contract; its presenter hands itself over with setPresenter.
 */
public interface BaseView<P> {
    void setPresenter(P presenter);
}
