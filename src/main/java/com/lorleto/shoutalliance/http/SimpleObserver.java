/*
 * Adapts an RxJava observer to the BaseResult envelope. A success result goes to onSucceed; an
 * expired token posts a LogoutEvent on the default EventBus without calling onFailed; any other
 * reply or a stream error goes to onFailed.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseResult;
import com.lorleto.shoutalliance.event.LogoutEvent;
import com.lorleto.shoutalliance.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class SimpleObserver<T> implements Observer<BaseResult<T>>
{
    private static final String TAG = SimpleObserver.class.getSimpleName();

    protected abstract void onSucceed(T t);

    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void onNext(BaseResult<T> t)
    {
        if (t.isResultSuccess())
        {
            onSucceed(t.result);
        }
        else if(t.isTokenExpired())
        {
            EventBus.getDefault().post(new LogoutEvent());
        }
        else
        {
            onFailed(t.msg);
        }
    }

    @Override
    public void onError(Throwable e){
        // Network, timeout and parsing errors all land here, so callers receive one fixed message
        // rather than the exception itself.
        onFailed(StringUtils.getString(R.string.operation_failed));
    }

    @Override
    public void onComplete()
    {
    }

    public void onFailed(String message)
    {
    }
}
