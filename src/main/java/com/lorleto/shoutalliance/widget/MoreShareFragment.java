/*
 * Shows a bottom sheet with two share targets and a cancel button and passes the chosen action to
 * the host. The host sets a listener with setListener after newInstance. Each tap calls the
 * matching listener method when a listener is set, then closes the sheet. This sheet does not
 * share or call the network itself.
 */
package com.lorleto.shoutalliance.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.utils.ObjectUtils;

public class MoreShareFragment extends BottomSheetDialogFragment {

    private static final String TAG = "MoreBottomFragment";

    @BindView(R.id.wechat_share_icon)
    ImageView wechatShareIcon;
    @BindView(R.id.wechat_share_text)
    TextView wechatShareText;
    @BindView(R.id.wechat_share_layout)
    LinearLayout wechatShareLayout;
    @BindView(R.id.wefriend_share_icon)
    ImageView wefriendShareIcon;
    @BindView(R.id.wefriend_share_text)
    TextView wefriendShareText;
    @BindView(R.id.wefriend_share_layout)
    LinearLayout wefriendShareLayout;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    /**
     * Optional; when null, taps only close the sheet.
     */
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;

    /**
     * Sets an empty argument Bundle, since the sheet needs no input data.
     */
    public static MoreShareFragment newInstance() {
        MoreShareFragment fragment = new MoreShareFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MoreShareFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the share views from the inflated layout; the matching unbind is in onDestroyView.
        View view = inflater.inflate(R.layout.view_bottom_sheet_share, container);
        unbinder = ButterKnife.bind(this, view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() {
    }

    private void initListener() {

    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Each of the three ids reaches the dismiss call below, with or without a listener.
     */
    @OnClick({R.id.wechat_share_layout, R.id.wefriend_share_layout, R.id.cancel_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat_share_layout:
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onWechat();
                }
                break;
            case R.id.wefriend_share_layout:
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onFriend();
                }
                break;
            case R.id.cancel_btn:
                if (ObjectUtils.nonNull(mListener)) {
                    mListener.onCancel();
                }
                break;
        }
        // Unlike dismiss, this does not throw if the host's state is already saved; in that case
        // the dismissal may not be restored.
        dismissAllowingStateLoss();
    }

    /**
     * Each method corresponds to one button, and the sheet closes right after the call.
     */
    public interface OnFragmentInteractionListener {
        void onWechat();
        void onFriend();
        void onCancel();
    }

}
