/*
 * Wraps the university search text as the request's single field; it stays null until set.
 */
package com.melvoza.independence.mode.request.resume;

/**
 * Body of /api/c/resume/universities: the search text.
 */
public class KeywordBean {
    private String keyword;

    public KeywordBean() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
