package com.startapp.networkTest.types;

/**
 * Test End State Enum
 */
public enum TestEndState {
    Finish,
    Error
}
