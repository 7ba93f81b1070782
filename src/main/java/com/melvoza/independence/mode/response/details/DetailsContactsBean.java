package com.melvoza.independence.mode.response.details;

import java.io.Serializable;

/**
 * A contact line as the job detail shows it: id is the contact type, title its label from meta
 * and content the value.
 */
public class DetailsContactsBean implements Serializable {
    private int id;
    private String title;
    private String content;

    public DetailsContactsBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
