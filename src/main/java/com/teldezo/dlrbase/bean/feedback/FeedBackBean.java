/*
 * Request body pairing the feedback text with a list of image key strings. Both fields start null
 * until their setters are called.
 */
package com.teldezo.dlrbase.bean.feedback;

import java.util.ArrayList;

/**
 * Body of /api/c/feedback: the text and the uploaded image keys.
 */
public class FeedBackBean {
    private String content;
    private ArrayList<String> image;

    public FeedBackBean() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImage() {
        return image;
    }

    public void setImage(ArrayList<String> image) {
        this.image = image;
    }
}
