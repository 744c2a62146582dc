/*
 * Hosts a new ResourceFragment in R.id.container under this screen's own toolbar title. The
 * fragment is added from initData, so the addition happens on the first onStart rather than in
 * onCreate.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.os.Bundle;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.ui.resource.ResourceFragment;
import com.lorleto.shoutalliance.utils.ActivityUtils;

/**
 * 用积分兑换资源：与资源页相同的分类列表。
 */
public class ExchangeResourceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_resource);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_exchange_resource);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), ResourceFragment.newInstance(), R.id.container);
    }

    @Override
    protected void initListener() {
    }
}
