/*
 * Builds a Gson that leaves HTML characters such as < and & unescaped.
 */
package com.ixmebex.libs.netlib.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonAdapter {

    public static Gson buildGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
