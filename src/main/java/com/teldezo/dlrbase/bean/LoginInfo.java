package com.teldezo.dlrbase.bean;

import java.io.Serializable;

/**
 * Who is logged in, handed to the MVP watchers when the user's state changes (may be null).
 */
public class LoginInfo implements Serializable {
    public String token;
    public String phone;
}
