/*
 * Holds an update reply: a code, a message, and nested data with a url; Lombok @Data adds the
 * accessors.
 */
package com.melvoza.independence.module.update;

import lombok.Data;

@Data
public class UpdateResponse {

    public DataBean data;
    public String message;
    public int code;

    @Data
    public static class DataBean {

        public String url;
    }
}
