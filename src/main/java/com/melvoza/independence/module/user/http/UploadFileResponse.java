/*
 * Holds one public key string, the only field of this response.
 */
package com.melvoza.independence.module.user.http;

public class UploadFileResponse {

    public String key;

}
