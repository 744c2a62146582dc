/*
 * Shows the member's certificate card and lets the user share it as an image. initData sets the
 * title and a share icon, then getInfo fetches the certificate through Api. On success the card is
 * resized to a fixed aspect ratio and filled with the nickname and term dates. Tapping the icon
 * snapshots the card with convertViewToBitmap and gives that one bitmap to both share choices of a
 * bottom sheet.
 */
package com.lorleto.shoutalliance.ui.mine.mycertificate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyCertificateModel;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;
import com.lorleto.shoutalliance.widget.MoreShareFragment;

public class MyCertificateActivity extends BaseActivity {

    private static final String TAG = "MyCertificateActivity";

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.time1)
    TextView time1;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.time2)
    TextView time2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate);
        // Binding has to follow setContentView because it looks up views in the inflated content;
        // without that order the fields stay null.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_my_certificate);
        setSubTitleImage(R.mipmap.more_share_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The snapshot is taken once per tap, before the sheet appears, so both share
                // targets send the card as it looked at that moment.
                final Bitmap bitmap = convertViewToBitmap(contentLayout);
                final MoreShareFragment fragment = MoreShareFragment.newInstance();
                fragment.setListener(new MoreShareFragment.OnFragmentInteractionListener() {

                    @Override
                    public void onWechat() {
                        WechatUtils.sharePicture(MyCertificateActivity.this, bitmap, false);
                    }

                    @Override
                    public void onFriend() {
                        WechatUtils.sharePicture(MyCertificateActivity.this, bitmap, true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                fragment.show(getSupportFragmentManager(), "share_bottom_fragment");
            }
        });
        getInfo();
    }

    @Override
    protected void initListener() {

    }

    private void getInfo() {
        Api.getInstance().getMyCertificate(new SimpleObserver<MyCertificateModel>() {
            @Override
            protected void onSucceed(MyCertificateModel model) {
                ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                // Card width is the screen width less 24dp, and height keeps a 68:88
                // width-to-height ratio. For example, a 1080px screen at density 3 gives 1080 - 72
                // = 1008 wide and (int)(1008 * 88 / 68.0f) = 1304 tall, with the fraction
                // truncated.
                layoutParams.width = PhoneUtils.getScreenWidth() - PhoneUtils.dipToPx(24);
                layoutParams.height = (int) (layoutParams.width * 88 / 68.0f);
                contentLayout.setLayoutParams(layoutParams);
                name.setText(model.nickname);
                // With no begin time, only time1 shows, and it holds the end time. Otherwise time1
                // carries a fixed label plus the begin time, time2 holds the end time, and the
                // divider line appears between them.
                if (TextUtils.isEmpty(model.member_begin_time)) {
                    time1.setText(model.member_end_time);
                    time1.setVisibility(View.VISIBLE);
                } else {
                    time1.setVisibility(View.VISIBLE);
                    time2.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                    time1.setText("授权期限 " + model.member_begin_time);
                    time2.setText(model.member_end_time);
                }
            }
        });
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its current size. The view must already be laid
     * out, because createBitmap rejects a zero width or height.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
