/*
 * Dialog with a single action button. A tap opens VipPayActivity when PreferenceUtils reports a
 * login, and otherwise opens the login screen with request code 0; the dialog dismisses itself in
 * both cases. The views are bound with ButterKnife in onCreateView and released in onDestroyView.
 */
package com.lorleto.shoutalliance.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

/**
 * 会员专享提示：按钮去登录（未登录时）或开通会员
 */
public class VipDialogFragment extends DialogFragment {

    @BindView(R.id.join_in_btn)
    TextView joinInBtn;

    /**
     * Kept from bind so that onDestroyView can release the views bound to this view hierarchy.
     */
    Unbinder unbinder;

    public static VipDialogFragment newInstance() {
        return new VipDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_dialog, container, false);
        // Binding must come before the listener is set, because joinInBtn stays null until bind
        // runs.
        unbinder = ButterKnife.bind(this, view);
        joinInBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceUtils.isLogin()) {
                    startActivity(new Intent(getActivity(), VipPayActivity.class));
                } else {
                    LoginActivity.loginPage(getActivity(), 0);
                }
                // Runs in both branches, after the next screen has been launched.
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
