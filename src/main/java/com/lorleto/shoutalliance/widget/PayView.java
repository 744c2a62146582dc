/*
 * Inflates a pay-method picker with three choices: points, WeChat Pay and Alipay. The current
 * choice is kept in mPayType. Row clicks go through selectScore, selectWechat and selectAli. Each
 * one swaps the three check icons and notifies the listener only when the choice really changes.
 * The points row is gated by mEnoughScore, which setScoreLayout derives from the needed and
 * available points. Callers read the outcome through getPayType.
 */
package com.lorleto.shoutalliance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class PayView extends LinearLayout {

    @BindView(R.id.wechat_pay_icon) ImageView wechatPayIcon;
    @BindView(R.id.wechat_layout) LinearLayout wechatLayout;
    @BindView(R.id.ali_pay_icon) ImageView aliPayIcon;
    @BindView(R.id.ali_layout) LinearLayout aliLayout;
    @BindView(R.id.score_pay_icon) ImageView scorePayIcon;
    @BindView(R.id.score_layout) LinearLayout scoreLayout;
    @BindView(R.id.score_less_layout) LinearLayout scoreLessLayout;
    @BindView(R.id.score_enough_layout) LinearLayout scoreEnoughLayout;
    @BindView(R.id.need_score) TextView needScore;
    @BindView(R.id.pay_layout) LinearLayout payLayout;
    @BindView(R.id.wechat_price) TextView wechatPrice;
    @BindView(R.id.ali_price) TextView aliPrice;

    /**
     * Receives selection changes; it can only be set after construction, so the WeChat default
     * picked in initView never reaches it.
     */
    private OnPayViewItemClick onPayViewItemClick;
    public static final int PAY_TYPE_SCORE = 0;
    public static final int PAY_TYPE_WECHAT = 1;
    public static final int PAY_TYPE_ALI = 2;
    /**
     * Holds -1 until initView selects WeChat; after construction it is always one of the PAY_TYPE
     * constants.
     */
    private int mPayType = -1;
    /**
     * Whether the points row may be chosen; false until setScoreLayout reports enough points.
     */
    private boolean mEnoughScore = false;

    public PayView(Context context) {
        this(context, null);
    }

    public PayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.view_pay_view, this);
        // Binding must come before selectWechat and initListener, which both touch the bound
        // views; inflating with this as root attaches the layout directly to this LinearLayout.
        ButterKnife.bind(this, v);
        selectWechat();
    }

    private void initListener() {
        scoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without enough points a tap on the points row only shows a toast and keeps the
                // current choice.
                if (!mEnoughScore) {
                    ToastUtils.showTextToast("积分不足");
                    return;
                }
                selectScore();
            }
        });
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWechat();
            }
        });
        aliLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAli();
            }
        });
    }

    /**
     * The same price string goes on both the WeChat and Alipay rows; the points row shows needed
     * points instead.
     */
    public void setPrice(String price) {
        wechatPrice.setText(price);
        aliPrice.setText(price);
    }

    private void selectScore() {
        // Re-selecting the current method returns early, so icons are not reloaded and the
        // callback fires only on a real change.
        if (mPayType == PAY_TYPE_SCORE) {
            return;
        }
        mPayType = PAY_TYPE_SCORE;

        scorePayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_selected));
        wechatPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));
        aliPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));

        if (onPayViewItemClick != null) {
            onPayViewItemClick.onScoreSelect();
        }
    }

    private void selectWechat() {
        if (mPayType == PAY_TYPE_WECHAT) {
            return;
        }
        mPayType = PAY_TYPE_WECHAT;

        scorePayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));
        wechatPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_selected));
        aliPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));

        if (onPayViewItemClick != null) {
            onPayViewItemClick.onWechatSelect();
        }
    }

    private void selectAli() {
        if (mPayType == PAY_TYPE_ALI) {
            return;
        }
        mPayType = PAY_TYPE_ALI;

        scorePayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));
        wechatPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_unselect));
        aliPayIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.resource_exchange_selected));

        if (onPayViewItemClick != null) {
            onPayViewItemClick.onAliSelect();
        }
    }

    public void showScoreLayout() {
        scoreLayout.setVisibility(VISIBLE);
    }

    /**
     * Equal values count as enough. Example: need 50 and total 80 makes mEnoughScore true, shows
     * "50", and switches to points. Need 100 and total 80 shows the shortfall layout and leaves
     * the current selection as it was.
     */
    public void setScoreLayout(int need_score, int total_score) {
        mEnoughScore = need_score <= total_score;
        if (mEnoughScore) {
            needScore.setText("" + need_score);
            scoreEnoughLayout.setVisibility(VISIBLE);
            scoreLessLayout.setVisibility(GONE);
            selectScore();
        }
        else {
            scoreEnoughLayout.setVisibility(GONE);
            scoreLessLayout.setVisibility(VISIBLE);
        }
    }

    public int getPayType() {
        return mPayType;
    }

    public void setOnPayViewItemClick(OnPayViewItemClick onPayViewItemClick) {
        this.onPayViewItemClick = onPayViewItemClick;
    }

    /**
     * Each method is called after mPayType and the icons are already updated, one per pay type.
     */
    public interface OnPayViewItemClick {
        void onScoreSelect();
        void onWechatSelect();
        void onAliSelect();
    }
}
