/*
 * Starts a stub server for each test and publishes its address as the aptodo.baseUrl system
 * property, which stop clears again. Between those, await pumps the Robolectric main looper so
 * callbacks posted there run while a condition is polled. start has to run before a screen is
 * built so the property is already set.
 */
package com.jalretra.aptodo;

import android.os.Looper;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Shadows;

import server.StubServer;

// Runs the stub backend for a test and waits for the answers that Volley posts to the main looper
public class TestBackend {

    /**
     * Replaced on each start. Tests read accounts and history through it, locking on it while they
     * do.
     */
    public static StubServer server;

    // Starts a server on a free port from the default seed, the given keys overridden (key1, value1, ...)
    public static void start(String... keyValues) {
        try {
            Properties seed = new Properties();
            try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.properties"))) {
                seed.load(in);
            }
            // Arguments are taken in pairs, so an odd count fails on the last key with an index
            // error.
            for (int i = 0; i < keyValues.length; i += 2) {
                seed.setProperty(keyValues[i], keyValues[i + 1]);
            }
            // The merged seed goes to a temporary file because the server is started with a path,
            // and the file is removed as soon as start returns.
            Path copy = Files.createTempFile("seed", ".properties");
            try (Writer out = Files.newBufferedWriter(copy)) {
                seed.store(out, null);
            }
            // Port 0 lets the system pick a free port, which port() then reports.
            server = StubServer.start(0, copy);
            Files.delete(copy);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("aptodo.baseUrl", "http://localhost:" + server.port() + "/");
    }

    public static void stop() {
        server.stop();
        System.clearProperty("aptodo.baseUrl");
    }

    public static void await(BooleanSupplier condition) {
        // Each round idles the looper before testing, so delivered responses are seen, then sleeps
        // 20 ms to let the server threads work, failing after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) Assert.fail("Condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
