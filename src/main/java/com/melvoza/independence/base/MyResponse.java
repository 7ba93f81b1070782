/*
 * Holds one HTTP result: a status code, the headers as one string, and a body decoded from raw
 * bytes when the object is built. Callers read that body as text or parse it into a class with
 * fastjson.
 */
package com.melvoza.independence.base;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.Serializable;

public class MyResponse implements Serializable {
    public int code;
    public String headers;
    public String body;
    private byte[] data;
    private boolean readed = false;

    public MyResponse(int code, String headers,byte[] bytes) {
        this.code = code;
        this.headers=headers;
        // Decodes with the platform default charset, and the bytes are not stored in data.
        this.body = new String(bytes);
    }

    public <T> T parseJson(Class<T> tClass) throws IOException {
        return JSON.parseObject(body, tClass);
    }

    public int getStatusCode() {
        return code;
    }

    public void setBytesProgress(byte[] bytes){
        // Only flips the readed flag; the passed bytes are ignored.
        readed=true;
    }

    public String getString() throws IOException {
        return body;
    }


}
