/*
 * Carries an id, a sex code and a birthday as a long.
 */
package com.melvoza.independence.mvp.http;

public class IntentionResponse {

    public int id;
    public int sex;
    public long birthday;

}
