/*
 * Holds a single phone number string as a public field, null until set.
 */
package com.melvoza.independence.mode.request.sign;

public class Phone {
    public String phone;
}
