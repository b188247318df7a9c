package com.startapp.networkTest.status;

/**
 * Test Status Enum: the steps a test reports to its ResultListener
 */
public enum StatusCode {
    INIT,
    RUN,
    /**
     * SUCCESS and FAILED are the end states, reported on the main thread.
     */
    SUCCESS,
    FAILED
}
