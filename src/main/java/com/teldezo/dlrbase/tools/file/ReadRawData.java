package com.teldezo.dlrbase.tools.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取随包数据: the text of a file shipped in the app's assets (e.g. the bundled meta data,
 * meta.json).
 */
public class ReadRawData {

    /**
     * The file's UTF-8 text, or "" when it is missing or unreadable.
     */
    public static String initMetaData(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
