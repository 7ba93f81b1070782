/*
 * Carries a name and code pair, set by the constructor and read through public fields.
 */
package com.melvoza.independence.beans;

public class MessageEvent {
    public String name;
    public String code;
    public static final String JIANZHI="我的兼职";

    public MessageEvent(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
