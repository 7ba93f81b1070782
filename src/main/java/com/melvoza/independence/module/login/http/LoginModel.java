/*
 * Login result holding a token, phone, id and two account flags, plus a nested extra that holds a
 * list of account services, each with an id, a name and a status id.
 */
package com.melvoza.independence.module.login.http;

import java.util.List;

public class LoginModel {
    public String token;
    public String phone;
    public int id;
    public boolean isHavePassword;
    public boolean isNewUser;
    public ExtraBeanX extra;

    public static class ExtraBeanX {
        public List<AccountServicesBean> accountServices;

        public static class AccountServicesBean {

            public int id;
            public String name;
            public ExtraBean extra;

            public static class ExtraBean {

                public int statusId;
            }
        }
    }
}
