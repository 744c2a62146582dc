/*
 * Parses "h:m:s" or "m:s" into milliseconds, so "1:02:05" gives 3725000. Any other number of parts
 * gives 0, and a non-numeric part throws NumberFormatException.
 */
package com.lorleto.shoutalliance.utils;

public class TimeUtils {
    public static int getTimeByString(String duration) {
        int i = 0;
        String[] s = duration.split(":");
        if (s.length == 3) {//设置小时、分钟、秒
            i = (Integer.parseInt(s[0]) * 3600
                    + Integer.parseInt(s[1]) * 60
                    + Integer.parseInt(s[2])) * 1000;
        } else if (s.length == 2) {//设置分钟、秒
            i = (Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1])) * 1000;
        }
        return i;
    }
}
