package com.startapp.networkTest.data;

/**
 * An entry of IcmpTest's result list, which IcmpTest only creates and clears.
 */
public class ResultEntry {
}
