// Plain stand-in: a Google API failure, named by its status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(Status status) {
        super("status " + status.getStatusCode());
    }
}
