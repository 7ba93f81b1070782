package com.melvoza.independence.module.login;

/**
 * Implemented by the screens that host a login page. close(loginType) is called once a login step
 * has finished: 0 after a normal login (the resume is stored), -1 to go on to set a password, -2
 * to open the forgotten-password screen.
 */
public interface MyLogin {
    void close(int loginType);
}
