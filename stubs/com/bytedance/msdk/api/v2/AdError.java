package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: a load error, code and message.
 */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
