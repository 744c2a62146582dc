/*
 * Only inflates the resource detail layout; initData and initListener have empty bodies, so the
 * page loads no data and sets no listeners.
 */
package com.lorleto.shoutalliance.ui.resource.detail;

import android.os.Bundle;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

public class ResourceDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
