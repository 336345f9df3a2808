/*
 * Supplies a reusable transformer, applied with compose, that fixes where an Observable chain
 * subscribes and where it delivers its results.
 */
package com.jd.healthy.lib.base.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class TransformUtils {

    /**
     * The work runs on the io scheduler and its results arrive on the main thread.
     */
    public static <T> ObservableTransformer<T, T> defaultSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn places the subscription and upstream work on io; observeOn moves
                // only what follows it to the main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
