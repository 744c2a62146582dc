/*
 * Lets the user choose between two sex values, each marked by an indicator, and returns the choice
 * under the "sex" extra with RESULT_OK. mSex holds the current choice. It starts from the incoming
 * extra, or "男" when that is missing, and changes with each tap on either option. Cancel finishes
 * without a result.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

public class EditSexActivity extends BaseActivity {

    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.man_indicator)
    TextView manIndicator;
    @BindView(R.id.man_layout)
    FrameLayout manLayout;
    @BindView(R.id.woman_indicator)
    TextView womanIndicator;
    @BindView(R.id.woman_layout)
    FrameLayout womanLayout;
    @BindView(R.id.sure_text)
    TextView sureText;

    private String mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sex);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        centerTitle.setText(R.string.toolbar_edit_sex);
        mSex = getIntent().getStringExtra("sex");
        if (TextUtils.isEmpty(mSex)) {
            mSex = "男";
        }
        // Any value other than "男" shows the woman indicator, but mSex keeps that value and is
        // returned unchanged if confirmed without a tap.
        if (TextUtils.equals(mSex, "男")) {
            // Only one indicator is set here; the other keeps the visibility given by the layout.
            manIndicator.setVisibility(View.VISIBLE);
        } else {
            womanIndicator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.cancel_text, R.id.man_layout, R.id.woman_layout, R.id.sure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                // No result is set, so the caller receives RESULT_CANCELED.
                finish();
                break;
            case R.id.man_layout:
                // Both indicators are set on each tap so exactly one is visible afterward.
                manIndicator.setVisibility(View.VISIBLE);
                womanIndicator.setVisibility(View.INVISIBLE);
                mSex = "男";
                break;
            case R.id.woman_layout:
                manIndicator.setVisibility(View.INVISIBLE);
                womanIndicator.setVisibility(View.VISIBLE);
                mSex = "女";
                break;
            case R.id.sure_text:
                Intent intent = new Intent();
                // Returns mSex as currently held, either the incoming or default value or the last
                // tapped choice.
                intent.putExtra("sex", mSex);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
