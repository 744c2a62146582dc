/*
 * Abstract subclass of BaseActivity that adds no behavior of its own.
 */
package com.lorleto.shoutalliance.base;

public abstract class BasePlayActivity extends BaseActivity {
}
