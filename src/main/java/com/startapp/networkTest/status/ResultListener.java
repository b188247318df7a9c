package com.startapp.networkTest.status;

/**
 * Handed in by the library's host; told each step of a test. RUN comes from the test's thread, the
 * end (SUCCESS or FAILED) on the main thread.
 */
public interface ResultListener {

    /**
     * Implementations must accept calls from both a background thread and the main thread.
     */
    void onStatus(StatusCode status);
}
