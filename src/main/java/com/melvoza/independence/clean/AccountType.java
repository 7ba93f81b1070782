/*
 * Maps each account kind to a fixed int code, 1 to 3, which getType reads back.
 */
package com.melvoza.independence.clean;

/**
 * op 账号类型
 */
public enum  AccountType {

    Admin(1),//管理员
    C(2),//职位
    B(3);//招聘

    private int type = 0;

    private AccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
