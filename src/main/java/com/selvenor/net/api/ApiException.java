package com.selvenor.net.api;

/**
 * A failing answer of the app's server: the envelope's code and message.
 */
public class ApiException extends RuntimeException {
    private final int errorCode;
    private final String msg;

    public ApiException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
