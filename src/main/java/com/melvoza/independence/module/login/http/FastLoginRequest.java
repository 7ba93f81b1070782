/*
 * Request body for fast login, carrying a phone number and a check code that are set once through
 * the constructor.
 */
package com.melvoza.independence.module.login.http;

public class FastLoginRequest {
    public FastLoginRequest(String phoneNumber, String checkCode) {
        this.phoneNumber = phoneNumber;
        this.checkCode = checkCode;
    }

    public String phoneNumber;
    public String checkCode;


}
