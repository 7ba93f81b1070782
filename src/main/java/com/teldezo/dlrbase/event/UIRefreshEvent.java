package com.teldezo.dlrbase.event;

/**
 * 界面刷新事件: posted when a screen's views changed (e.g. a fragment was created), so that
 * ActivityLifecycleCallbackImp wraps the click listeners of the new views.
 */
public class UIRefreshEvent extends EventBase {

    public UIRefreshEvent() {
    }
}
