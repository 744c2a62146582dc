/*
 * Declares callbacks to set or increment an obtain count, show, hide, and guide by type.
 */
package com.lorleto.shoutalliance.widget.floatview;

public interface FloatCallBack {

    void setObtainNumber(int number);

    void addObtainNumer();

    void hide();

    void show();

    void guideUser(int type);
}
