package com.lorleto.shoutalliance.widget.audio.utils;

import android.util.Log;

/**
 * Logging for the audio screens: the messages are joined into one line; a trailing Throwable is
 * logged with its stack trace.
 */
public class LogHelper {

    public static void d(String tag, Object... messages) {
        log(tag, Log.DEBUG, messages);
    }

    public static void e(String tag, Object... messages) {
        log(tag, Log.ERROR, messages);
    }

    private static void log(String tag, int level, Object... messages) {
        Throwable t = null;
        StringBuilder sb = new StringBuilder();
        for (Object m : messages) {
            if (m instanceof Throwable) {
                // Only the last Throwable is kept, and it is left out of the joined text.
                t = (Throwable) m;
            } else {
                // Null messages appear as "null".
                sb.append(m);
            }
        }
        if (t != null) {
            // The stack trace goes on its own line after the text.
            sb.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(level, tag, sb.toString());
    }
}
