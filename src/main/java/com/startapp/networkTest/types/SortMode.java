package com.startapp.networkTest.types;

/**
 * Host Sort Mode Enum: the order IcmpTest tries its hosts in
 */
public enum SortMode {
    /**
     * Constant order fixes ordinals; append new kinds at the end.
     */
    TotalTests,
    /**
     * The config names one by its exact constant name, case included.
     */
    DNSSuccessful,
    TCPSuccessful,
    FullSuccessful,
    Random,
    NoChange,
    CTItem
}
