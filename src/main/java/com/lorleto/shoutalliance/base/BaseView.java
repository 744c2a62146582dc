package com.lorleto.shoutalliance.base;

/**
 * Mvp的View基类。
 * <p>
 */

public interface BaseView<T> {

    /**
     * 将该View的Presenter设置进来。
     * <p>
     * 实现该方法可以对P设置一些内容等。
     *
     * @param presenter P。
     */
    void setPresenter(T presenter);
}
