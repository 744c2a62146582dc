package com.lorleto.shoutalliance.base;

/**
 * Mvp的Presenter基类。
 * <p>
 */

public interface BasePresenter {

    /**
     * 可以在该方法中进行该Presenter需要的初始化操作。
     * 如：请求网络数据、注册监听等。
     */
    void subscribe();

    /**
     * 在该方法中进行该Presenter需要的回收操作。
     * 如：取消网络数据的请求、解绑监听等。
     */
    void unSubscribe();
}
