/*
 * Shows the checkout page for one mini course and runs its payment. initData reads the course id
 * and a points-option flag from the intent, then requests the user's info. Only when that succeeds
 * does getInfo request the course account, so mMyMark is set before the points option is
 * configured. getInfo fills the labels, wires the pay-method callbacks that swap the displayed
 * amount and sign, and only then enables the buy button. startToPay builds a PayTools request from
 * the selected method, and a success opens a result screen and finishes with RESULT_OK.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.CourseAccountModel;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.pays.OnPayListener;
import com.lorleto.shoutalliance.pays.PayTools;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.ui.pay.ExchangeCourseSucceedActivity;
import com.lorleto.shoutalliance.ui.pay.PayCourseSucceedActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.widget.PayView;

public class MiniCoursePayActivity extends BaseActivity {

    /**
     * Request code for the VIP page; onActivityResult closes this page when that page returns
     * RESULT_OK.
     */
    private static final int VIP_TO_PAY_PAGE = 101;

    @BindView(R.id.mini_course_pay_name)
    TextView miniCoursePayName;
    @BindView(R.id.mini_course_pay_type)
    TextView miniCoursePayType;
    @BindView(R.id.mini_course_pay_time_last)
    TextView miniCoursePayTimeLast;
    @BindView(R.id.rmb_symbol)
    TextView rmbSymbol;
    @BindView(R.id.pay_price)
    TextView payPrice;
    @BindView(R.id.score_symbol)
    TextView scoreSymbol;
    @BindView(R.id.start_pay)
    LinearLayout startPay;
    @BindView(R.id.pay_view)
    PayView payView;
    @BindView(R.id.vip_protocol)
    TextView vipProtocol;
    /**
     * Course id from the "id" extra, 0 when absent; it is sent both to getCourseAccount and to the
     * pay builder.
     */
    private int mId;
    /**
     * The user's points balance, taken from the info response and handed to setScoreLayout next to
     * the course's point cost.
     */
    private int mMyMark;
    /**
     * From the "show" extra, default false; when false the points option is neither shown nor
     * given the point values.
     */
    private boolean isShowScoreLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_course_pay);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_pay);
        mId = getIntent().getIntExtra("id", 0);
        isShowScoreLayout = getIntent().getBooleanExtra("show", false);

        if (isShowScoreLayout) {
            payView.showScoreLayout();
        }

        // Starts the chained requests; the course info loads only inside this request's success
        // path.
        myInfoRequest();
    }

    @Override
    protected void initListener() {
        vipProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MiniCoursePayActivity.this, VipPayActivity.class);
                // Started for a result so that a completed VIP purchase can also close this page
                // through onActivityResult.
                startActivityForResult(intent, VIP_TO_PAY_PAGE);
            }
        });
    }

    private void myInfoRequest() {
        Api.getInstance().getMyInfo(new SimpleObserver<MyInfoModel>() {
            @Override
            protected void onSucceed(MyInfoModel model) {
                mMyMark = model.mark;
                // getInfo is called only here, so the course loads only after the user info
                // request succeeds, and mMyMark is ready for setScoreLayout.
                getInfo();
            }
        });
    }

    private void getInfo() {
        Api.getInstance().getCourseAccount(mId, new SimpleObserver<CourseAccountModel>() {
            @Override
            protected void onSucceed(final CourseAccountModel model) {
                //设置价格
                payView.setPrice(model.price);
                //设置课程信息
                miniCoursePayName.setText(model.title);
                miniCoursePayType.setText(model.type);
                miniCoursePayTimeLast.setText(model.duration);

                // Points show the course's point cost with a points sign; WeChat and Alipay show the
                // price with a yuan sign. Set before the points option, which selects itself.
                payView.setOnPayViewItemClick(new PayView.OnPayViewItemClick() {
                    @Override
                    public void onScoreSelect() {
                        rmbSymbol.setVisibility(View.GONE);
                        // Appending an empty string converts the course's point cost to text for
                        // setText.
                        payPrice.setText(model.mark + "");
                        payPrice.setVisibility(View.VISIBLE);
                        scoreSymbol.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onWechatSelect() {
                        rmbSymbol.setVisibility(View.VISIBLE);
                        payPrice.setText(model.price);
                        payPrice.setVisibility(View.VISIBLE);
                        scoreSymbol.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAliSelect() {
                        rmbSymbol.setVisibility(View.VISIBLE);
                        payPrice.setText(model.price);
                        payPrice.setVisibility(View.VISIBLE);
                        scoreSymbol.setVisibility(View.GONE);
                    }
                });

                //展示积分支付选项
                if (isShowScoreLayout) {
                    payView.setScoreLayout(model.mark, mMyMark);
                }
                // PayView pre-selects WeChat without a callback, so its amount is shown here.
                if (payView.getPayType() != PayView.PAY_TYPE_SCORE) {
                    payPrice.setText(model.price);
                    payPrice.setVisibility(View.VISIBLE);
                }

                //开始购买
                startPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startToPay();
                    }
                });
            }
        });
    }


    private void startToPay() {
        PayTools.Builder builder = new PayTools.Builder(this);
        // Every purchase from this page uses order type 0 together with the course id.
        builder.orderType(0);
        builder.id(mId);
        // PayView's values 0, 1 and 2 (points, WeChat, Alipay per the case labels) map one-to-one
        // onto the builder's pay type; any other value makes no payType call.
        switch (payView.getPayType()){
            //积分支付
            case 0:
                builder.payType(0);
                break;
                //微信支付
            case 1:
                builder.payType(1);
                break;
                //支付宝支付
            case 2:
                builder.payType(2);
                break;
            default:
                break;
        }
        PayTools payTools = builder.build();
        payTools.setOnPayListener(new OnPayListener() {
            @Override
            public void onStart() {
                // The loading dialog stays up from the request until onStartPay, onSucceed or
                // onPayFail dismisses it.
                LoadingDialogUtils.showEmptyDialog(MiniCoursePayActivity.this);
            }

            @Override
            public void onStartPay() {
                LoadingDialogUtils.dismissDialog();
            }

            @Override
            public void onSucceed(String result, int payType) {
                LoadingDialogUtils.dismissDialog();
                // A points payment (0) opens the exchange success screen; WeChat and Alipay open
                // the pay success screen.
                if (payType == 0) {
                    Intent intent = new Intent(MiniCoursePayActivity.this, ExchangeCourseSucceedActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MiniCoursePayActivity.this, PayCourseSucceedActivity.class);
                    startActivity(intent);
                }
                // RESULT_OK tells the caller the purchase completed before this page closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayFail(String errMsg) {
                // On failure only the dialog closes; the page stays open with the same selection,
                // so the user can try again.
                LoadingDialogUtils.dismissDialog();
            }
        });
        payTools.pay();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are acted on; of those, only VIP_TO_PAY_PAGE closes this page.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VIP_TO_PAY_PAGE:
                    finish();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
