package com.lorleto.shoutalliance.utils;

import android.content.res.Resources;

/**
 * Reads screen metrics from the system resources, so no Context is needed.
 */
public class PhoneUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dipToPx(int dip) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dip at density 2.75 is 27.5,
        // plus 0.5 is 28.0, which casts to 28 px.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
