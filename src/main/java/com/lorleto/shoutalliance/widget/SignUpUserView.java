/*
 * Shows one sign-up entry with a position number, a price label and six editable fields: phone,
 * name, sex, brand, area and job. Tapping a field row first tells the listener through onJump
 * which entry is being edited. It then launches an editing activity for result with the field's
 * current text and a REQUEST code, so the result can be matched back to a setter. Tapping the
 * price label asks the listener to close instead. Getters return trimmed text, and isInfoSucceed
 * checks the fields in a fixed order.
 */
package com.lorleto.shoutalliance.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ui.mine.personalprofile.EditPersonalInfoActivity;
import com.lorleto.shoutalliance.ui.mine.personalprofile.EditPhoneActivity;
import com.lorleto.shoutalliance.ui.mine.personalprofile.EditSexActivity;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class SignUpUserView extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.item_sign_up_position) TextView itemSignUpPosition;
    @BindView(R.id.item_sign_up_price) TextView itemSignUpPrice;
    @BindView(R.id.item_sign_up_phone) TextView itemSignUpPhone;
    @BindView(R.id.item_sign_up_name) TextView itemSignUpName;
    @BindView(R.id.item_sign_up_sex) TextView itemSignUpSex;
    @BindView(R.id.item_sign_up_brand) TextView itemSignUpBrand;
    @BindView(R.id.item_sign_up_area) TextView itemSignUpArea;
    @BindView(R.id.item_sign_up_job) TextView itemSignUpJob;
    @BindView(R.id.item_sign_up_phone_layout)
    FrameLayout itemSignUpPhoneLayout;
    @BindView(R.id.item_sign_up_name_layout)
    FrameLayout itemSignUpNameLayout;
    @BindView(R.id.item_sign_up_sex_layout)
    FrameLayout itemSignUpSexLayout;
    @BindView(R.id.item_sign_up_brand_layout)
    FrameLayout itemSignUpBrandLayout;
    @BindView(R.id.item_sign_up_area_layout)
    FrameLayout itemSignUpAreaLayout;
    @BindView(R.id.item_sign_up_job_layout)
    FrameLayout itemSignUpJobLayout;

    /**
     * Optional; when null, clicks still open the editors but nobody is told which entry is edited.
     */
    private OnUserViewListener onUserViewListener;

    /**
     * The raw price string passed to setPrice, before the member or non-member label is added.
     */
    private String mPrice;

    /**
     * Request codes for startActivityForResult, one per editable field, so each result can be
     * matched to the field it edits.
     */
    public static final int REQUEST_PHONE_CODE = 101;
    public static final int REQUEST_NAME_CODE = 102;
    public static final int REQUEST_SEX_CODE = 103;
    public static final int REQUEST_BRAND_CODE = 104;
    public static final int REQUEST_AREA_CODE = 105;
    public static final int REQUEST_JOB_CODE = 106;

    public SignUpUserView(Context context) {
        this(context, null);
    }

    public SignUpUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView() {
        // Inflating into this makes the entry's views children of this layout, so bind can find
        // them before initListener wires clicks.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_sign_up_user,this);
        ButterKnife.bind(this, v);
    }

    private void initListener() {
        // The price label itself is the tap target, while the field rows use their FrameLayout
        // containers.
        itemSignUpPrice.setOnClickListener(this);
        itemSignUpPhoneLayout.setOnClickListener(this);
        itemSignUpNameLayout.setOnClickListener(this);
        itemSignUpSexLayout.setOnClickListener(this);
        itemSignUpBrandLayout.setOnClickListener(this);
        itemSignUpAreaLayout.setOnClickListener(this);
        itemSignUpJobLayout.setOnClickListener(this);
    }

    public void setOnUserViewListener(OnUserViewListener onUserViewListener) {
        this.onUserViewListener = onUserViewListener;
    }

    @Override
    public void onClick(View v) {
        // onJump fires before the switch on every click, the price label included, so the listener
        // learns which entry is involved before any activity starts.
        if (onUserViewListener != null) {
            onUserViewListener.onJump(this);
        }
        switch (v.getId()) {
            case R.id.item_sign_up_area_layout:
                // Editors start for result from the hosting Activity; getContext must be an
                // Activity or this cast throws ClassCastException.
                EditPersonalInfoActivity.startActivity((Activity) getContext(), "区域", itemSignUpArea.getText().toString(), REQUEST_AREA_CODE);
                break;
            case R.id.item_sign_up_brand_layout:
                EditPersonalInfoActivity.startActivity((Activity) getContext(), "品牌", itemSignUpBrand.getText().toString(), REQUEST_BRAND_CODE);
                break;
            case R.id.item_sign_up_job_layout:
                EditPersonalInfoActivity.startActivity((Activity) getContext(), "职位", itemSignUpJob.getText().toString(), REQUEST_JOB_CODE);
                break;
            case R.id.item_sign_up_name_layout:
                EditPersonalInfoActivity.startActivity((Activity) getContext(), "姓名", itemSignUpName.getText().toString(), REQUEST_NAME_CODE);
                break;
            case R.id.item_sign_up_sex_layout:
                // Sex and phone use their own editor activities with extras keyed "sex" and
                // "phone", instead of the shared EditPersonalInfoActivity entry point.
                Intent sexIntent = new Intent(getContext(), EditSexActivity.class);
                sexIntent.putExtra("sex", itemSignUpSex.getText().toString());
                ((Activity)getContext()).startActivityForResult(sexIntent, REQUEST_SEX_CODE);
                break;
            case R.id.item_sign_up_phone_layout:
                Intent phoneIntent = new Intent(getContext(), EditPhoneActivity.class);
                phoneIntent.putExtra("phone", itemSignUpPhone.getText().toString());
                ((Activity)getContext()).startActivityForResult(phoneIntent, REQUEST_PHONE_CODE);
                break;
            case R.id.item_sign_up_price:
                if (onUserViewListener != null) {
                    onUserViewListener.onCloseListener();
                }
                break;
            default:
                break;
        }
    }

    public void setPosition(int position) {
        // Concatenation turns the int into text; setText(int) would instead treat the number as a
        // string resource id.
        itemSignUpPosition.setText(position + "");
    }

    /**
     * When is_member is true, price must parse as a float or parseFloat throws. Example: ("0",
     * true) and ("0.00", true) both parse to 0.0 and show the free-member label. ("25", true)
     * shows the member price after a ￥ sign. ("25", false) shows the non-member price without any
     * parsing.
     */
    public void setPrice(String price, boolean is_member) {
        mPrice = price;
        if (is_member) {
            if (Float.parseFloat(price) == 0.0f) {
                itemSignUpPrice.setText("会员免费");
            }
            else {
                itemSignUpPrice.setText("会员￥" + price);
            }
        }
        else {
            itemSignUpPrice.setText("非会员￥" + price);
        }
    }

    public void setPhone(String phone) {
        itemSignUpPhone.setText(phone);
    }

    public void setName(String name) {
        itemSignUpName.setText(name);
    }

    public void setSex(String sex) {
        itemSignUpSex.setText(sex);
    }

    public void setBrand(String brand) {
        itemSignUpBrand.setText(brand);
    }

    public void setArea(String area) {
        itemSignUpArea.setText(area);
    }

    public void setJob(String job) {
        itemSignUpJob.setText(job);
    }

    public String getPrice() {
        return mPrice;
    }

    /**
     * Getters trim surrounding whitespace, while the setters store text exactly as given.
     */
    public String getPhone() {
        return itemSignUpPhone.getText().toString().trim();
    }

    public String getName() {
        return itemSignUpName.getText().toString().trim();
    }

    public String getSex() {
        return itemSignUpSex.getText().toString().trim();
    }

    public String getBrand() {
        return itemSignUpBrand.getText().toString().trim();
    }

    public String getArea() {
        return itemSignUpArea.getText().toString().trim();
    }

    public String getJob() {
        return itemSignUpJob.getText().toString().trim();
    }

    /**
     * Checks stop at the first failure and show one toast for it. Phone must be exactly 11
     * characters, then name, sex, brand, area and job must each be non-empty. Returns true only
     * when every check passes.
     */
    public boolean isInfoSucceed() {
        if (itemSignUpPhone.length() != 11) {
            ToastUtils.showTextToast("请输入正确的手机号");
        }
        else if (TextUtils.isEmpty(itemSignUpName.getText().toString())) {
            ToastUtils.showTextToast("姓名不能为空");
        }
        else if (TextUtils.isEmpty(itemSignUpSex.getText().toString())) {
            ToastUtils.showTextToast("请选择性别");
        }
        else if (TextUtils.isEmpty(itemSignUpBrand.getText().toString())) {
            ToastUtils.showTextToast("品牌不能为空");
        }
        else if (TextUtils.isEmpty(itemSignUpArea.getText().toString())) {
            ToastUtils.showTextToast("区域不能为空");
        }
        else if (TextUtils.isEmpty(itemSignUpJob.getText().toString())) {
            ToastUtils.showTextToast("职位不能为空");
        }
        else {
            return true;
        }
        return false;
    }

    /**
     * onJump receives the entry about to be edited; onCloseListener is raised by a tap on the
     * price label.
     */
    public interface OnUserViewListener {
        void onJump(SignUpUserView signUpUserView);
        void onCloseListener();
    }
}
