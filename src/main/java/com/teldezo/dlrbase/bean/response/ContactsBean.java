/*
 * Holds one contact of a job: its id, type code, value and hidden flag, each behind a
 * getter/setter pair. All three numbers are primitive ints. A missing type code therefore reads 0,
 * which matches none of the listed types.
 */
package com.teldezo.dlrbase.bean.response;

import java.io.Serializable;

/**
 * A contact of a job: contact_type_id (1, 5 phone; 2, 3 copy; 4 WeChat) and its value.
 */
public class ContactsBean implements Serializable {
    private int id;
    private int contact_type_id;
    private String value;
    private int hidden;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContact_type_id() {
        return contact_type_id;
    }

    public void setContact_type_id(int contact_type_id) {
        this.contact_type_id = contact_type_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getHidden() {
        return hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }
}
