// Plain stand-in: a Google API status.
package com.google.android.gms.common.api;

public class Status {

    public static final int SUCCESS = 0;
    public static final int CANCELED = 1;

    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public int getStatusCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
