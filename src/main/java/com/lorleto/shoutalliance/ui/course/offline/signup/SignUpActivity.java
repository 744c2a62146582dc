/*
 * Signs one or more attendees up for an offline course and then pays for them. initData reads the
 * course id and requests course info, whose reply fills the header and adds a first attendee row
 * with phone, member flag and price. Each row opens other screens to edit its fields, and their
 * results come back through onActivityResult to the row last recorded in currentSignUpUserView.
 * The bottom button works in two steps held in mCurrentStatus: the first checks every row and
 * reveals the pay area, the second checks again and hands comma-joined attendee fields to
 * PayTools. Every total is the sum of the rows' price strings from countPrice.
 */
package com.lorleto.shoutalliance.ui.course.offline.signup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.OfflinePayModel;
import com.lorleto.shoutalliance.pays.OnPayListener;
import com.lorleto.shoutalliance.pays.PayTools;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.ui.pay.PayCourseSucceedActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.widget.PayView;
import com.lorleto.shoutalliance.widget.SignUpUserView;

public class SignUpActivity extends BaseActivity {

    private static final String TAG =SignUpActivity.class.getSimpleName();
    /**
     * These are the two values of mCurrentStatus that the sureLayout click dispatches on; any
     * other value would make the click do nothing.
     */
    private static final int STATUS_SURE_TO_SIGN_UP = 11;
    private static final int STATUS_SURE_TO_PAY = 12;

    @BindView(R.id.add_person_btn)
    TextView addPersonBtn;
    @BindView(R.id.user_layout)
    LinearLayout userLayout;
    @BindView(R.id.sure_to_sign_up)
    TextView sureToSignUp;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.sure_to_pay)
    LinearLayout sureToPay;
    @BindView(R.id.pay_view)
    PayView payView;
    @BindView(R.id.sure_layout)
    FrameLayout sureLayout;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.course_type)
    TextView courseType;
    @BindView(R.id.course_location)
    TextView courseLocation;
    @BindView(R.id.course_time)
    TextView courseTime;
    @BindView(R.id.pay_layout)
    LinearLayout payLayout;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.vip_protocol)
    TextView vipProtocol;
    /**
     * Course id from the "id" extra, or -1 when the extra is absent; it is sent with every
     * lineClassAccount request and given to PayTools.
     */
    private int mId;

    /**
     * Request code for VipPayActivity; a RESULT_OK result under it closes this screen.
     */
    private static final int VIP_TO_PAY_PAGE = 150;
    /**
     * Starts on the sign-up step; clickSureSignUp moves it to the pay step, and nothing in this
     * class moves it back.
     */
    private int mCurrentStatus = STATUS_SURE_TO_SIGN_UP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        mId = getIntent().getIntExtra("id", -1);
        setHomeTitle(R.string.toolbar_sign_up);
        // Both callbacks of requestCourseInfo dismiss this dialog, so it stays up until the course
        // reply or its failure arrives.
        LoadingDialogUtils.showEmptyDialog(this);
        requestCourseInfo();
    }

    @Override
    protected void initListener() {
        addPersonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank row and then renumbers, so the new row gets the next position.
                addUser();
                updateUserList();
            }
        });

        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mCurrentStatus) {
                    case STATUS_SURE_TO_SIGN_UP:
                        clickSureSignUp();
                        break;
                    case STATUS_SURE_TO_PAY:
                        clickPay();
                        break;
                }
            }
        });

        vipProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(SignUpActivity.this,VipPayActivity.class);
                // The result is handled in onActivityResult under VIP_TO_PAY_PAGE.
                startActivityForResult(intent,VIP_TO_PAY_PAGE);
            }
        });
    }

    /**
     * Returns silently at the first row whose isInfoSucceed is false. With no rows the loop passes
     * and the pay step opens with a price of 0.0 and a head count of 0.
     */
    private void clickSureSignUp() {
        for (int i = 0; i < userLayout.getChildCount(); i++) {
            SignUpUserView view = (SignUpUserView) userLayout.getChildAt(i);
            if (!view.isInfoSucceed()) {
                return;
            }
        }
        sureToSignUp.setVisibility(View.GONE);
        // Float joined with "" gives its text form, e.g. rows priced "99" and "0" show "99.0".
        price.setText(countPrice() + "");
        // The head-count label wraps the number of rows, e.g. three rows give 共3人.
        total.setText("共" + userLayout.getChildCount() + "人");
        sureToPay.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);
        payView.setPrice(countPrice() + "");
        mCurrentStatus = STATUS_SURE_TO_PAY;
        // Hidden once paying starts, so no attendee can be added before payment; a closed row
        // updates the total through updateUserList.
        addPersonBtn.setVisibility(View.GONE);
        // Posted so the scroll runs after layout has measured the views just made visible;
        // scrolling at once could stop at the old bottom.
        scroll.post(new Runnable() {
            @Override
            public void run() {

                scroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Rows are checked again because fields can still be edited after the pay step is shown, and
     * every row may have been closed since.
     */
    private void clickPay() {
        // With every row closed the click is ignored; startToPay also needs at least one row so
        // its comma trimming has something to cut.
        if (userLayout.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < userLayout.getChildCount(); i++) {
            SignUpUserView view = (SignUpUserView) userLayout.getChildAt(i);
            if (!view.isInfoSucceed()) {
                return;
            }
        }
        startToPay();
    }

    private void startToPay() {
        // Each builder collects one field from every row in layout order, so the k-th entry of
        // each joined list belongs to the same attendee.
        StringBuilder sbPhone = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbSex = new StringBuilder();
        StringBuilder sbBrand = new StringBuilder();
        StringBuilder sbArea = new StringBuilder();
        StringBuilder sbPosition = new StringBuilder();
        for (int i = 0; i < userLayout.getChildCount(); i++) {
            SignUpUserView view = (SignUpUserView) userLayout.getChildAt(i);
            sbPhone.append(view.getPhone()).append(",");
            sbName.append(view.getName()).append(",");
            sbSex.append(view.getSex()).append(",");
            sbBrand.append(view.getBrand()).append(",");
            sbArea.append(view.getArea()).append(",");
            sbPosition.append(view.getJob()).append(",");
        }

        PayTools.Builder builder = new PayTools.Builder(this);
        builder.id(mId);
        // Drops the trailing comma from each builder, e.g. "a,b," becomes "a,b". clickPay only
        // gets here with at least one checked row, so no builder is empty.
        builder.offlineInfo(sbPhone.substring(0, sbPhone.length() - 1), sbName.substring(0, sbName.length() - 1), sbSex.substring(0, sbSex.length() - 1),
                sbBrand.substring(0, sbBrand.length() - 1), sbArea.substring(0, sbArea.length() - 1), sbPosition.substring(0, sbPosition.length() - 1));
        builder.orderType(2);
        builder.payType(payView.getPayType());
        // A total of exactly 0.0, e.g. a single row priced "0", sets ignoreResult on the builder.
        if (countPrice() == 0.0f) {
            builder.ignoreResult(true);
        }
        PayTools payTools = builder.build();
        // Only onSucceed acts here, opening PayCourseSucceedActivity; the start, pay-start and
        // failure callbacks are empty.
        payTools.setOnPayListener(new OnPayListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStartPay() {

            }

            @Override
            public void onSucceed(String orderId, int type) {
                Intent intent = new Intent(SignUpActivity.this, PayCourseSucceedActivity.class);
                startActivity(intent);
            }

            @Override
            public void onPayFail(String errMsg) {

            }
        });
        payTools.pay();
    }

    /**
     * Asks for the course with an empty phone. On success it fills the header and adds the first
     * row from the reply, with is_member equal to 1 read as a member.
     */
    private void requestCourseInfo() {
        Api.getInstance().lineClassAccount(mId, "", new SimpleObserver<OfflinePayModel>() {

            @Override
            protected void onSucceed(OfflinePayModel payModel) {
                LoadingDialogUtils.dismissDialog();
                courseTitle.setText(payModel.title);
                courseType.setText(payModel.type);
                courseTime.setText(payModel.start_time);
                courseLocation.setText(payModel.city + " " + payModel.locale);
                addUser(payModel.phone, payModel.is_member == 1, payModel.price);
                updateUserList();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Re-prices the row currently being edited after its phone changes; a null or empty phone is
     * sent as "".
     */
    private void requestCourseInfo(String phone) {
        if (TextUtils.isEmpty(phone))
            phone = "";

        Api.getInstance().lineClassAccount(mId, phone, new SimpleObserver<OfflinePayModel>() {

            @Override
            protected void onSucceed(OfflinePayModel payModel) {
                LoadingDialogUtils.dismissDialog();
                // The reply goes to whichever row is current when it arrives, which is the row
                // from the most recent onJump.
                currentSignUpUserView.setPrice(payModel.price, payModel.is_member == 1);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
            }
        });
    }

    /**
     * Adds a blank row. Closing removes it and renumbers the rest, and onJump records it as
     * current so field results from onActivityResult reach it.
     */
    private void addUser() {
        final SignUpUserView signUpUserView = new SignUpUserView(this);
        userLayout.addView(signUpUserView);
        signUpUserView.setOnUserViewListener(new SignUpUserView.OnUserViewListener() {
            @Override
            public void onCloseListener() {
                userLayout.removeView(signUpUserView);
                updateUserList();
            }

            @Override
            public void onJump(SignUpUserView view) {
                currentSignUpUserView = view;
            }
        });
    }

    /**
     * Same as the blank variant, but phone and price are set before the row joins the layout.
     */
    private void addUser(String phone, boolean is_member, String price) {
        final SignUpUserView signUpUserView = new SignUpUserView(this);
        signUpUserView.setPhone(phone);
        signUpUserView.setPrice(price, is_member);
        userLayout.addView(signUpUserView);
        signUpUserView.setOnUserViewListener(new SignUpUserView.OnUserViewListener() {
            @Override
            public void onCloseListener() {
                userLayout.removeView(signUpUserView);
                updateUserList();
            }

            @Override
            public void onJump(SignUpUserView view) {
                currentSignUpUserView = view;
            }
        });
    }


    /**
     * Numbers rows from 1 in layout order, e.g. closing the second of three makes the third row
     * number 2.
     */
    private void updateUserList() {
        for (int i = 0; i < userLayout.getChildCount(); i++) {
            SignUpUserView view = (SignUpUserView) userLayout.getChildAt(i);
            view.setPosition(i + 1);
        }
        // On the pay step a closed row changes the amount and head count shown.
        if (mCurrentStatus == STATUS_SURE_TO_PAY) {
            price.setText(countPrice() + "");
            total.setText("共" + userLayout.getChildCount() + "人");
            payView.setPrice(countPrice() + "");
        }
    }

    /**
     * Row whose field editor was last opened; set only by onJump, and null until the first one.
     */
    SignUpUserView currentSignUpUserView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, and super.onActivityResult is then
        // not called either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SignUpUserView.REQUEST_PHONE_CODE:
                    String phone = data.getStringExtra("phone");
                    currentSignUpUserView.setPhone(phone);
                    // The requestCourseInfo(phone) callbacks dismiss this dialog.
                    LoadingDialogUtils.showEmptyDialog(this);
                    requestCourseInfo(phone);
                    break;
                case SignUpUserView.REQUEST_NAME_CODE:
                    String name = data.getStringExtra("content");
                    currentSignUpUserView.setName(name);
                    break;
                case SignUpUserView.REQUEST_SEX_CODE:
                    String sex = data.getStringExtra("sex");
                    currentSignUpUserView.setSex(sex);
                    break;
                case SignUpUserView.REQUEST_BRAND_CODE:
                    String brand = data.getStringExtra("content");
                    currentSignUpUserView.setBrand(brand);
                    break;
                case SignUpUserView.REQUEST_AREA_CODE:
                    String area = data.getStringExtra("content");
                    currentSignUpUserView.setArea(area);
                    break;
                case SignUpUserView.REQUEST_JOB_CODE:
                    String job = data.getStringExtra("content");
                    currentSignUpUserView.setJob(job);
                    break;
                case VIP_TO_PAY_PAGE:
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sums Float.parseFloat of each row's price string, e.g. "99" and "49.5" give 148.5, and an
     * empty layout gives 0.0. A price string that is null or not a number makes parseFloat throw.
     */
    private float countPrice() {
        float totalPrice = 0.0f;
        for (int i = 0; i < userLayout.getChildCount(); i++) {
            SignUpUserView signUpUserView = (SignUpUserView) userLayout.getChildAt(i);
            String price = signUpUserView.getPrice();
            totalPrice += Float.parseFloat(price);
        }
        return totalPrice;
    }
}
