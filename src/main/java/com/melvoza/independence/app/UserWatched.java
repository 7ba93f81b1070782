/*
 * Contract for registering MvpObserved listeners and notifying them of a LoginInfo.
 */
package com.melvoza.independence.app;

import com.teldezo.dlrbase.bean.LoginInfo;

public interface UserWatched {
    void addMvp(MvpObserved mvp);

    void removeMvp(MvpObserved mvp);

    void notifyWatcherMvp(LoginInfo loginInfo);
}
