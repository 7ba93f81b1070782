/*
 * Holds a reply's code, message, and nested data carrying a resume id string.
 */
package com.melvoza.independence.module.user.http;

public class ResumeResponse {
    public int code;
    public String message;
    public DataBean data;
    public static class DataBean{
        public String resumeId;
    }
}
