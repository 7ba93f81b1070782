package com.melvoza.independence.module.intension;

/**
 * One option of an intention list, such as a sex choice: the id is kept as a string ("0", "1",
 * "2") next to its label.
 */
public class IntentionBean {
    private String id;
    private String name;

    public IntentionBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
