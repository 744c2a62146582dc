package com.lorleto.shoutalliance;

import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Test side: starts the backend stand-in (stubs/server) once per JVM on the port that the pom
 * reserved and put into the api.url setting, which Config.URL_FLAG reads.
 */
public final class TestBackend {
    public static final String SAMPLE_PHONE = "13800000000";
    public static final String SAMPLE_PASSWORD = "123456";

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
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
        start();
        try {
            URL url = new URL(System.getProperty("api.url") + "api.php?s=/Common/login/&phone="
                    + SAMPLE_PHONE + "&password=" + SAMPLE_PASSWORD);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                String body = scanner.useDelimiter("\\A").next();
                Matcher matcher = Pattern.compile("\"result\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
                if (!matcher.find()) {
                    throw new IllegalStateException("login failed: " + body);
                }
                PreferenceUtils.saveUserToken(matcher.group(1));
                PreferenceUtils.saveUserPhone(SAMPLE_PHONE);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (requests finish on OkHttp's and RxJava's
     * threads and come back through the main looper), failing after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
