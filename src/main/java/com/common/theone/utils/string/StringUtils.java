/*
 * trim drops characters up to U+0020, so " \t" counts as empty.
 */
package com.common.theone.utils.string;

public class StringUtils {

    /**
     * null、空串或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
