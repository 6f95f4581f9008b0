/*
 * Holds the view only through a WeakReference and keeps one Rx subscription; detachView cancels a
 * live subscription and drops the reference.
 */
package com.prirolio.baseres.base;

import com.selvenor.list.BaseListPresenter;

import java.lang.ref.WeakReference;

import rx.Subscription;

public abstract class MVPBasePresenter<T> implements BaseListPresenter {
    protected Subscription mSubscription;
    protected WeakReference<T> mViewRef;
    void attachView(T view) {
        mViewRef = new WeakReference<>(view);
    }

    void detachView() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public T getView() {
        // Returns null once the view is collected, and throws while mViewRef is null, before
        // attachView or after detachView.
        return mViewRef.get();
    }
}
