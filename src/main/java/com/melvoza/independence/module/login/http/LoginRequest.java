package com.melvoza.independence.module.login.http;

/**
 * Login by phone number plus password; no check code is carried.
 */
public class LoginRequest {
    public LoginRequest(String phoneNumber, String password) {
        this.phoneNumber = phoneNumber;
        this.password = password;
    }

    public String phoneNumber;
    public String password;


}
