/*
 * Holds a single token string.
 */
package com.melvoza.independence.module.login.http;

public class TeldezoToken {

    public String token;
}
