/*
 * Lets a caller subscribe with an RxJava Observer and override only the callbacks it needs.
 * Because onError is empty here, an error ends the stream with no effect unless a subclass
 * overrides it.
 */
package utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that does nothing by default; subclasses override what they need.
 */
public abstract class SimpleObserver<T> implements Observer<T>
{
    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void onNext(T t)
    {
    }

    @Override
    public void onError(Throwable e)
    {
    }

    @Override
    public void onComplete()
    {
    }
}
