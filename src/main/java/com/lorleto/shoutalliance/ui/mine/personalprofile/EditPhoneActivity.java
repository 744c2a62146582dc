/*
 * Edits a phone number passed in the "phone" extra and returns it under the same key with
 * RESULT_OK. The confirm button is enabled only while the field holds exactly 11 characters,
 * checked once at start and after every edit. The generated binding routes clicks on cancel, clear
 * and confirm to onViewClicked.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;

public class EditPhoneActivity extends BaseActivity   {


    @BindView(R.id.cancel_text)
    TextView cancelText;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.sure_text)
    TextView sureText;
    @BindView(R.id.input_edit)
    EditText inputEdit;
    @BindView(R.id.close_btn)
    ImageView closeBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        centerTitle.setText(R.string.toolbar_edit_phone);
        final String phone = getIntent().getStringExtra("phone");
        // A missing or empty number leaves the field blank, so the length check below disables
        // confirm.
        if (!TextUtils.isEmpty(phone)) {
            inputEdit.setText(phone);
        }
        // Only the character count is checked; nothing here tests that the characters are digits.
        if (inputEdit.length() != 11) {
            sureText.setEnabled(false);
        }

    }

    @Override
    protected void initListener() {

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the 11th character enables confirm, and deleting one disables it
                // again.
                if (inputEdit.length() == 11) {
                    sureText.setEnabled(true);
                } else {
                    sureText.setEnabled(false);
                }
            }
        });
    }

    /**
     * One handler serves three views; EditPhoneActivity_ViewBinding attaches the listeners that
     * call it.
     */
    @OnClick({R.id.cancel_text, R.id.close_btn, R.id.sure_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_text:
                onBackPressed();
                break;
            case R.id.close_btn:
                inputEdit.setText("");
                break;
            case R.id.sure_text:
                // Confirm is disabled unless the text has 11 characters, so this normally returns
                // an 11-character value.
                Intent intent = new Intent();
                intent.putExtra("phone", inputEdit.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }



}
