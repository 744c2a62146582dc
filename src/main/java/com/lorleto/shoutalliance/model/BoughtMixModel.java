/*
 * Pairs a CourseOrderModel with an int tag, boughtType, which is meant to hold one of the
 * constants below; nothing in this class checks that pairing.
 */
package com.lorleto.shoutalliance.model;

public class BoughtMixModel {

    /**
     * The values are distinct but not contiguous.
     */
    public static final int MINI_TYPE_ITEM = 0;
    public static final int CLASSIC_TYPE_ITEM = 3;
    public static final int OFFLINE_TYPE_ITEM = 4;
    public static final int TYPE_DIVIDER_ITEM = 5;
    public static final int PUSH_ITEM = 6;


    public CourseOrderModel orderModel;
    public int boughtType;

}
