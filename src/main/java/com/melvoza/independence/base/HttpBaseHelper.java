/*
 * Builds GET URLs with URL-encoded query values and produces a timestamped MD5 signature for
 * requests.
 */
package com.melvoza.independence.base;

import com.blankj.utilcode.utils.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class HttpBaseHelper {
    /**
     * Keys are appended raw and only values are encoded; the first pair follows "?", the rest "&",
     * in map iteration order. For example head "h" with {q: "a b"} gives "h?q=a+b", and an empty
     * map gives "h?".
     */
    public String getUrl(String urlHead,Map<String,String >requestMap){

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(urlHead+"?");
        boolean b = true;
        for(Map.Entry entry : requestMap.entrySet()){
            if(b==true){
                stringBuilder.append(entry.getKey()+"="+encodeValue(entry.getValue()));
                b = false;
            }else{
                stringBuilder.append("&"+entry.getKey()+"="+encodeValue(entry.getValue()));
            }

        }
        return stringBuilder.toString();
    }

    private static String encodeValue(Object value){
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 code of the salt plus the current Unix time in seconds.
     */
    public CodeTimestamp getCodeTimestamp(){
        CodeTimestamp codeTimestamp = new CodeTimestamp();
        // Whole seconds as text, e.g. 1700000000123 ms becomes "1700000000".
        String Timestamp = System.currentTimeMillis()/1000+"";
        String code = EncryptUtils.encryptMD5ToString("SIGN_SALT_PLACEHOLDER"+Timestamp);
        codeTimestamp.code = code;
        codeTimestamp.Timestamp = Timestamp;
        return codeTimestamp;
    }

    public class CodeTimestamp{
        public String code;
        public String Timestamp;
    }
}
