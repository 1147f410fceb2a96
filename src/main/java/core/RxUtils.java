/*
 * Returns a transformer for compose(). The upstream subscribes on the io pool, and its onNext,
 * onError and onComplete arrive on the Android main thread, where views may be touched.
 */
package core;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Work on the io scheduler, results on the main thread.
 */
public final class RxUtils
{
    public static <T> ObservableTransformer<T, T> applySchedulers()
    {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
