/*
 * Edits one free-text profile value whose label and current text arrive as "title" and "content"
 * extras. The edited text goes back under "content" with RESULT_OK. Callers open it through
 * startActivity, which uses startActivityForResult. An empty entry is refused with a toast. Cancel
 * goes back without setting a result.
 */
package com.lorleto.shoutalliance.ui.mine.personalprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class EditPersonalInfoActivity extends BaseActivity {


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

    private String mParamTitle;
    private String mParamContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mParamTitle = getIntent().getStringExtra("title");
        mParamContent = getIntent().getStringExtra("content");
        // The title is both appended to the heading and used in the hint, so it should be a short
        // label.
        centerTitle.setText("编辑"+mParamTitle);
        // A missing or empty current value shows a hint instead of prefilled text.
        if (TextUtils.isEmpty(mParamContent)){
            inputEdit.setHint("请输入"+mParamTitle);
        }else {
            inputEdit.setText(mParamContent);
        }

    }

    @Override
    protected void initListener() {

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = inputEdit.getText().toString();
                // isEmpty does not trim, so text made only of spaces is accepted and returned.
                if (content.isEmpty()){
                    ToastUtils.showTextToast("输入内容不能为空");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("content", inputEdit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing keeps the screen open; confirming right after would hit the empty-input
                // toast.
                inputEdit.setText("");
            }
        });
    }

    private void editInfo() {
    }

    /**
     * request_code is handed back to the given activity's onActivityResult together with the
     * "content" extra.
     */
    public static void startActivity(Activity activity, String title,
                                     String content, int request_code) {

        Intent intent = new Intent(activity, EditPersonalInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, request_code);
    }


}
