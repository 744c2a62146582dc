package com.lorleto.shoutalliance.base;

/**
 * Mvp的Model基类。
 * <p>
 */

public class BaseModel {
}
