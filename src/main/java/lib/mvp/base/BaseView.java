/*
 * Screens implement it so subscribers can show loading text, report network failures and bind
 * requests to the screen's lifetime.
 */
package lib.mvp.base;

import com.uber.autodispose.ScopeProvider;

/**
 * What a subscriber needs of its screen. As a ScopeProvider, the screen ends the requests that
 * are bound to it when it goes away.
 */
public interface BaseView extends ScopeProvider {

    /** A screen that shows no loading text leaves these two as they are. */
    default void showLoading(String text) {
    }

    default void hideLoading() {
    }

    /**
     * ApiSubscriber's default onError calls this for every failed request.
     */
    void showNetworkError();
}
