package com.melvoza.independence.beans.resume;

import java.io.Serializable;

/**
 * A university or department found by the school search: id and name. string is the search
 * text typed, which the list highlights inside the name.
 */
public class SchoolBean implements Serializable {
    private int id;
    private String name;
    private String string;

    public SchoolBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
