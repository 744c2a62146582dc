package com.lorleto.shoutalliance;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Test side: a fresh account on the backend stand-in, for tests that change a user's data (the
 * sample users are shared by every test of the run).
 */
public final class TestUsers {
    private static final Random RANDOM = new Random();

    private TestUsers() {
    }

    /** An 11-digit phone number that no account has yet. */
    public static String newPhone() {
        // "137" and eight zero-padded digits: nextInt giving 42 yields 13700000042.
        return "137" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Registers the phone with the code the stand-in made for it and returns the token. */
    public static String register(String phone, String nickname, String password) {
        TestBackend.start();
        get("/Common/verifyPhone/&phone=" + phone, null);
        // Only the nickname is URL-encoded; phone and password must already be URL-safe.
        return token(get("/Common/register/&phone=" + phone + "&nickname=" + encode(nickname) + "&password="
                + password + "&verify_code=" + BackendServer.running().lastCode(phone), null));
    }

    /** The token that a register or login reply carries as its result. */
    public static String token(String body) {
        // Takes the first string-valued result; a reply without one fails with the whole body in
        // the message.
        Matcher matcher = Pattern.compile("\"result\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
        if (!matcher.find()) {
            throw new IllegalStateException("no token in the reply: " + body);
        }
        return matcher.group(1);
    }

    /** The stand-in's raw reply to a route (with its query), sent with the token if one is given. */
    public static String get(String routeAndQuery, String token) {
        try {
            // api.url must end in "/", since "api.php" is appended directly; routes carry their
            // query as "&" pairs.
            URL url = new URL(System.getProperty("api.url") + "api.php?s=" + routeAndQuery);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            // "\\A" reads the whole body as one token; an empty body makes next throw, and an
            // error status makes getInputStream throw IOException.
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            // UTF-8 is supported by every JVM, so the catch is never reached in practice.
            return URLEncoder.encode(text, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
