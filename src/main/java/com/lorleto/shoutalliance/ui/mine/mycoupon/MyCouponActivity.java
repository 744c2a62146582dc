package com.lorleto.shoutalliance.ui.mine.mycoupon;

import android.os.Bundle;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

/**
 * My coupons: the server offers no coupons yet, so the screen says there are none.
 */
public class MyCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout only: no views are bound and no data is requested.
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_my_coupon);
    }

    /**
     * No views need listeners.
     */
    @Override
    protected void initListener() {

    }
}
