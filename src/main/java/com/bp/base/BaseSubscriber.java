/*
 * Subclasses override onSuccess to show data on their screen.
 */
package com.bp.base;

import com.bp.util.LogUtils;

import lib.mvp.base.BaseView;
import lib.mvp.base.subscriber.ApiSubscriber;

/** Logs each result before the screen gets it. */
public abstract class BaseSubscriber<T> extends ApiSubscriber<T> {

    public BaseSubscriber(BaseView view) {
        super(view);
    }

    @Override
    protected void onSuccess(T data) {
        // Runs only when an override calls super.onSuccess.
        LogUtils.d("loaded " + data);
    }
}
