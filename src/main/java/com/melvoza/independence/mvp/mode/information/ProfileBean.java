/*
 * Profile basics: birthday and gender id as longs, name and avatar strings.
 */
package com.melvoza.independence.mvp.mode.information;

import java.io.Serializable;

public class ProfileBean implements Serializable {
    public long birthday;
    public long gender_id;
    public String name;
    public String avatar;

}
