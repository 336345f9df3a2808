/*
 * Subscribes with a plain onNext lambda and sends every error to an anonymous DefaultErrorHandler
 * subclass.
 */
package com.jd.healthy.commonmoudle.http.handler

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

fun <T> Observable<T>.mySubscribe(onNext:(T)->Unit):Disposable{
    return subscribe(Consumer {
        onNext.invoke(it)
    }, object :DefaultErrorHandler() { })
}
