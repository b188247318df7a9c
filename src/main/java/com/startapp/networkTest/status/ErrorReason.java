package com.startapp.networkTest.status;

/**
 * Test Error Reason Enum
 */
public enum ErrorReason {
    OK,
    EXCEPTION
}
