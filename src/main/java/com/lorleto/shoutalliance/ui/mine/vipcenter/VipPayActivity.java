/*
 * Lets the user buy or renew a membership. initListener wires the pay and agreement buttons and
 * then calls getInfo, which loads the price and expiry and reveals the pay button. mPrice links
 * the two, since a click starts payment only once it is set. joinPayInfo builds a PayTools request
 * from the method chosen in PayView; on success it sets RESULT_OK and finishes, so
 * VipCenterActivity reloads.
 */
package com.lorleto.shoutalliance.ui.mine.vipcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.JoinMemberModel;
import com.lorleto.shoutalliance.pays.OnPayListener;
import com.lorleto.shoutalliance.pays.PayTools;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.widget.PayView;

public class VipPayActivity extends BaseActivity {
    private static final String TAG = "VipPayActivity";
    @BindView(R.id.start_pay)
    LinearLayout startPay;
    @BindView(R.id.time_last)
    TextView timeLast;
    @BindView(R.id.pay_view)
    PayView payView;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.vip_protocol)
    TextView vipProtocol;

    /**
     * Null until getInfo succeeds. The pay click checks it with TextUtils.isEmpty, so an empty
     * price also blocks payment.
     */
    private String mPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_open_vip);
    }


    @Override
    protected void initListener() {
        startPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against tapping before the price has loaded.
                if (!TextUtils.isEmpty(mPrice)) {
                    joinPayInfo();
                }
            }
        });
        vipProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipPayActivity.this, WebViewActivity.class);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("url", ShareHelper.getVIPAgreement());
                startActivity(intent);

            }
        });
        // Loads after the listeners are set; until the reply arrives, taps on startPay are ignored
        // by the mPrice check.
        getInfo();
    }

    private void getInfo() {
        Api.getInstance().joinMember(new SimpleObserver<JoinMemberModel>() {
            @Override
            protected void onSucceed(JoinMemberModel model) {
                // The same price string feeds the field that enables paying, the PayView and the
                // displayed price.
                mPrice = model.price;
                timeLast.setText("有效期至" + model.member_end_time);
                payView.setPrice(mPrice);
                payPrice.setText(mPrice);
                startPay.setVisibility(View.VISIBLE);
            }
        });
    }

    private void joinPayInfo() {
        PayTools.Builder builder = new PayTools.Builder(this);
        builder.orderType(1);
        // Only pay types 1 and 2 are passed to the builder; for any other value from PayView, no
        // payType call is made.
        switch (payView.getPayType()) {
            case 1:
                builder.payType(1);
                break;
            case 2:
                builder.payType(2);
                break;
        }
        PayTools payTools = builder.build();
        // The dialog shown in onStart is dismissed by onStartPay, onSucceed and onPayFail.
        payTools.setOnPayListener(new OnPayListener() {
            @Override
            public void onStart() {
                LoadingDialogUtils.showEmptyDialog(VipPayActivity.this);
            }

            @Override
            public void onStartPay() {
                LoadingDialogUtils.dismissDialog();
            }

            @Override
            public void onSucceed(String msg, int payType) {
                LoadingDialogUtils.dismissDialog();
                // RESULT_OK is what VipCenterActivity waits for before refreshing the member info.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayFail(String errMsg) {
                LoadingDialogUtils.dismissDialog();
            }
        });
        payTools.pay();
    }
}
