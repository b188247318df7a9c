package com.startapp.networkTest.types;

/**
 * Test Result Reason Enum
 */
public enum TestResultKind {
    /**
     * Constant order fixes ordinals; append new kinds at the end.
     */
    TotalTests,
    DNSSuccessful,
    TCPSuccessful,
    FullSuccessful,
    Random,
    NoChange
}
