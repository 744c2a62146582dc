/*
 * Holds a single shared string key constant named for an obtain count.
 */
package com.lorleto.shoutalliance.widget.floatview.util;

public class Constants_LM {

    public static final String OBTAIN_NUMBER = "daytask_obtain_number";
}
