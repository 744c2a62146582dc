/*
 * Stage callbacks that PayTools calls from its handler during one payment.
 */
package com.lorleto.shoutalliance.pays;

public interface OnPayListener {
    void onStart();

    void onStartPay();

    void onSucceed(String order_id, int payType);

    void onPayFail(String msg);
}
