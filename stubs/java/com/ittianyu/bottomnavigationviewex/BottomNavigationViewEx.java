/*
 * Stand-in for BottomNavigationViewEx (not served by any registry): the design library's
 * BottomNavigationView with the switches MainActivity turns off and selection by position.
 * setCurrentItem selects through setSelectedItemId, so the selection listener runs as on a tap.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean mAnimationEnabled = true;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Kept as a switch only: the design library has no public hook for its item animation. */
    public BottomNavigationViewEx enableAnimation(boolean enable) {
        mAnimationEnabled = enable;
        return this;
    }

    /** false: items do not slide sideways when one is selected. */
    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /** false: every item shows its label, whether selected or not. */
    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED
                : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    /** Selects the menu item at this position (not id), through the selection listener. */
    public void setCurrentItem(int position) {
        setSelectedItemId(getMenu().getItem(position).getItemId());
    }
}
