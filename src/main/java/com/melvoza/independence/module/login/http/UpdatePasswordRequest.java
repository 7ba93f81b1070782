/*
 * Request body for changing a password, carrying the old and the new password exactly as given.
 */
package com.melvoza.independence.module.login.http;

public class UpdatePasswordRequest {
    public UpdatePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String oldPassword;
    public String newPassword;


}
