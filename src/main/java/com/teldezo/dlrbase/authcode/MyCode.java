package com.teldezo.dlrbase.authcode;

/**
 * A screen that uses a verification-code input (MyCodeText, MyCodeEdit, MyPassWordEdit).
 */
public interface MyCode {
    /**
     * The user asks for a code to be sent; code is the text of the input, or null.
     */
    void getcode(String code);

    /**
     * The code (or password) input changed; state tells which input.
     */
    void editCode(int state);
}
