/*
 * Settings screen with two actions wired by ButterKnife: opening the about page in the in-app web
 * view, and logging out by posting an event on the default EventBus and then closing itself.
 */
package com.lorleto.shoutalliance.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.LogoutEvent;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the "about" page and logging out (MainActivity handles LogoutEvent).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding here also connects the @OnClick handler below, which is why initListener has
        // nothing to register.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_setting);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.about_layout, R.id.logout_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_layout:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "关于我们");
                // Extras under the keys "title" and "url" carry the page heading and the address
                // from ShareHelper.
                intent.putExtra("url", ShareHelper.getAboutUs());
                startActivity(intent);
                break;
            case R.id.logout_btn:
                // Any logout work happens in whatever subscribes to LogoutEvent; this screen only
                // posts the event and closes.
                EventBus.getDefault().post(new LogoutEvent());
                finish();
                break;
        }
    }
}
