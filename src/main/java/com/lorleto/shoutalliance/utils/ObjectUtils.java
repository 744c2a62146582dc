package com.lorleto.shoutalliance.utils;

/**
 * Tells whether a reference is null or not null.
 */
public class ObjectUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean nonNull(Object object) {
        return object != null;
    }
}
