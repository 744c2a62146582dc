/*
 * Shows the member center: the avatar and name passed in by the caller, then the membership price
 * and expiry fetched from the server. infoRequest fills the price button and the expiry line, and
 * wires the button to open VipPayActivity for a result. When that activity returns RESULT_OK,
 * onActivityResult calls infoRequest again so the page reflects the new membership. The agreement
 * link opens WebViewActivity with the agreement URL from ShareHelper.
 */
package com.lorleto.shoutalliance.ui.mine.vipcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MemberCenterModel;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;

public class VipCenterActivity extends BaseActivity {
    /**
     * Request code that ties the pay screen's result back to the refresh in onActivityResult.
     */
    private static final int VIP_TO_PAY_PAGE = 101;
    @BindView(R.id.head_icon)
    SimpleDraweeView headIcon;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time_last)
    TextView timeLast;
    @BindView(R.id.check_in)
    TextView checkIn;

    private String mHeadIcon, mName;
    @BindView(R.id.user_agreement)
    TextView userAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Both values come from Intent extras under the keys head_icon and name; a missing extra
        // gives null.
        mHeadIcon = getIntent().getStringExtra("head_icon");
        mName = getIntent().getStringExtra("name");
        setHomeTitle(R.string.toolbar_vip_center);
        headIcon.setImageURI(mHeadIcon);
        name.setText(mName);
        infoRequest();
    }


    @Override
    protected void initListener() {
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipCenterActivity.this, WebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", ShareHelper.getVIPAgreement());
                startActivity(intent);
            }
        });
    }

    private void infoRequest() {
        // The blocking dialog is dismissed in both onSucceed and onFailed.
        LoadingDialogUtils.showEmptyDialog(this);
        Api.getInstance().getMyMemberCenter(new SimpleObserver<MemberCenterModel>() {
            @Override
            protected void onSucceed(MemberCenterModel model) {
                LoadingDialogUtils.dismissDialog();
                // The price button and the expiry line are made visible only once data has
                // arrived.
                timeLast.setVisibility(View.VISIBLE);
                checkIn.setVisibility(View.VISIBLE);
                // is_member 0 labels the button for opening a membership. Any other value labels
                // it for renewal and also writes the expiry date after the valid-until prefix.
                if (model.is_member == 0 ) {
                    checkIn.setText("立即开通 ￥" + model.price);
                } else {
                    checkIn.setText("立即续费 ￥" + model.price);
                    timeLast.setText("有效期至"+model.member_end_time);
                }
                // The listener is attached only on success, so the button cannot start a payment
                // before a price is known; each reload replaces it.
                checkIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VipCenterActivity.this, VipPayActivity.class);
                        startActivityForResult(intent, VIP_TO_PAY_PAGE);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return is handled; VipPayActivity sets it after a successful payment.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VIP_TO_PAY_PAGE:
                    infoRequest();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
