/*
 * Stand-in for youth Banner 1.4's Transformer: the page animations Banner.setBannerAnimation
 * takes, as classes. Default is the ViewPager's own sliding.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
