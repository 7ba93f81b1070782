/*
 * Request body for resetting a password by phone number, pairing the new password with a check
 * code.
 */
package com.melvoza.independence.module.login.http;

public class ResetPasswordRequest {
    public ResetPasswordRequest(String phoneNumber, String password, String checkCode) {
        this.phoneNumber = phoneNumber;
        this.password = password;
        this.checkCode = checkCode;
    }

    public String phoneNumber;
    public String password;
    public String checkCode;

}
