package com.lorleto.shoutalliance;

import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.concurrent.Callable;

import backend.BackendServer;

/**
 * Test side: starts the backend stand-in (stubs/server) once per JVM on the port that the pom
 * reserved and put into the api.url setting, which Config.URL_FLAG reads.
 */
public final class TestBackend {
    /**
     * Sample accounts shared by every test of the run; tests that change user data use TestUsers
     * instead.
     */
    public static final String SAMPLE_PHONE = "13800000000";
    public static final String SAMPLE_PASSWORD = "123456";
    /** The sample member, 500 points at the start; the password is SAMPLE_PASSWORD. */
    public static final String SAMPLE_MEMBER_PHONE = "13900000000";

    private static BackendServer server;

    private TestBackend() {
    }

    /**
     * Once per class loader; the server is never stopped here and lives for the rest of the JVM.
     */
    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                // api.url must carry an explicit port; URI.getPort gives -1 when it has none.
                server = BackendServer.start(URI.create(System.getProperty("api.url")).getPort());
            } catch (BindException alreadyRunning) {
                // Another class loader of this JVM started it already.
                server = BackendServer.running();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * Logs the sample user in on the server and stores the token as LoginActivity does.
     */
    public static void loginSampleUser() {
        login(SAMPLE_PHONE);
        // Unlike the member login, this also stores the phone.
        PreferenceUtils.saveUserPhone(SAMPLE_PHONE);
    }

    /**
     * Logs the sample member in on the server, stores the token and returns it.
     */
    public static String loginSampleMember() {
        return login(SAMPLE_MEMBER_PHONE);
    }

    private static String login(String phone) {
        // Started first, so a login works in a test that never started the backend itself.
        start();
        String token = TestUsers.token(TestUsers.get("/Common/login/&phone=" + phone + "&password="
                + SAMPLE_PASSWORD, null));
        PreferenceUtils.saveUserToken(token);
        return token;
    }

    /**
     * Runs the main looper until the condition holds (requests finish on OkHttp's and RxJava's
     * threads and come back through the main looper), failing after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The condition is checked before the first idle, so one already true returns without
        // running the looper.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                ShadowLooper.idleMainLooper();
                // The pause gives OkHttp's and RxJava's threads time to post their results back.
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * As waitFor, and a callback that throws meanwhile fails the test (RxJava hands the exception
     * to the thread's uncaught exception handler, which would only print it).
     */
    public static void waitForNoCrash(Callable<Boolean> condition) {
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        Throwable[] thrown = new Throwable[1];
        // Only the main thread's handler is swapped; the last exception it receives is the one
        // kept.
        main.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        try {
            waitFor(() -> thrown[0] != null || condition.call());
        } finally {
            // Restored even when waitFor times out, so later tests get the usual handler.
            main.setUncaughtExceptionHandler(handler);
        }
        if (thrown[0] != null) {
            throw new AssertionError("a callback threw", thrown[0]);
        }
    }

    /** Runs the main looper for this long, for replies whose handling shows nothing to wait for. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // millis must stay well under ten seconds, or waitFor's own deadline fails the wait first.
        waitForNoCrash(() -> System.currentTimeMillis() > end);
    }
}
