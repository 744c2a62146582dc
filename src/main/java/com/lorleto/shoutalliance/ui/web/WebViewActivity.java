/*
 * Loads the url extra into a WebView and shows the title extra in the title bar.
 */
package com.lorleto.shoutalliance.ui.web;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

/**
 * Shows a web page: extras "title" (the title bar) and "url".
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Binds webView, which initData reads, so initData is usable only after this binding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(getIntent().getStringExtra("title"));
        // Loads whatever url the starting intent carries; if the extra is absent, getStringExtra
        // gives null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {

    }
}
