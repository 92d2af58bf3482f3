/*
 * Reads a whole cache entry as UTF-8 text from the file named by the key, inside the ACache folder
 * of the app cache directory. A missing file and any read error both yield an empty string, so
 * callers cannot tell an absent entry from an empty one.
 */
package com.common.theone.utils.cache;

import com.common.theone.base.TheoneSDKApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * 缓存目录 ACache 下按键存放的值，一个键一个文件
 */
public class ACacheUtil {

    public static String getKeyValue(String key) {
        File file = new File(new File(TheoneSDKApplication.getContext().getCacheDir(), "ACache"), key);
        if (!file.exists()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Reader reader = null;
        try {
            InputStream in = new FileInputStream(file);
            reader = new InputStreamReader(in, "UTF-8");
            char[] buf = new char[256];
            int len;
            while ((len = reader.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
        } catch (IOException e) {
            // The finally block still closes the reader before this empty result is returned.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }
}
