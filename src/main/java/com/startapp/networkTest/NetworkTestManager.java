/*
 * Holds one process-wide set of network test objects: time info, host store, parsed config and
 * public key. init builds them from raw config bytes and publishes them all at once through the
 * static instance field. The static getters read straight from that instance, so init must succeed
 * before any of them is called.
 */
package com.startapp.networkTest;

import android.content.Context;

import com.startapp.networkTest.time.TimeInfo;

import java.security.PublicKey;

/**
 * Singleton instance of the Network test,
 * Everything runs from it.
 */
public final class NetworkTestManager {

    public Context context;
    /**
     * Volatile, so the write at the end of init is visible to other threads that call
     * isInitialized or the getters.
     */
    public static volatile NetworkTestManager instance;

    public TimeInfo timeInfo;
    public HostStore hostStore;
    public TestConfig config;

    public PublicKey publicKey;

    public NetworkTestManager(Context context) {
        this.context = context;
    }

    /**
     * Initialize the test Manager; calls after the first successful one are ignored.
     *
     * @param context context handed to the host store
     * @param config  test config data
     */
    public static void init(Context context, byte[] config) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config is null");
        }

        // Once an instance exists, later calls return here and keep the first config, even when
        // given different bytes.
        if (NetworkTestManager.isInitialized()) {
            return;
        }

        ConfigWrapper cfg;
        try {
            cfg = ConfigWrapper.parse(config);
        } catch (Exception e) {
            // Any parse failure, checked or unchecked, ends up as this one exception.
            throw new IllegalArgumentException("configuration is invalid");
        }

        NetworkTestManager instance = new NetworkTestManager(context);

        // Left null, so getPublicKey returns null.
        instance.publicKey = null;
        instance.config = cfg.config;
        instance.timeInfo = new TimeInfo();
        instance.hostStore = new HostStore(instance.context);
        // Assigned last so that a non-null instance always has config, timeInfo and hostStore
        // filled in.
        NetworkTestManager.instance = instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static PublicKey getPublicKey() {
        return instance.publicKey;
    }

    public static synchronized TimeInfo getStateHolder() {
        return instance.timeInfo;
    }

    public static HostStore getHostStore() {
        return instance.hostStore;
    }

    public static TestConfig getConfig() {
        return instance.config;
    }

}
