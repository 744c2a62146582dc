/*
 * Carries a response's numeric status, its message and a payload of type T; the two checks below
 * read only the status.
 */
package com.lorleto.shoutalliance.base;

/**
 * Mvp的数据model基类。
 * <p>
 */

public class BaseResult<T> {
    public int status;
    public String msg;
    public T result;
    /**
     * 请求结构是否成功。
     *
     * @return true为成功。
     */
    public boolean isResultSuccess(){
        return status == 200;
    }

    /**
     * 是否是token过期。
     *
     * @return true为token过期。
     */
    public boolean isTokenExpired(){
        return status == 9999;
    }
}
