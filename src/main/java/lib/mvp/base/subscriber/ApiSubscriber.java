/*
 * Each screen's request flows through here: loading text on subscribe, each result to onSuccess,
 * and hiding the text on completion or error. Failures reach the protected onError as an
 * ApiException, and its default shows the view's network error. Subclasses may override that
 * onError to handle failures their own way.
 */
package lib.mvp.base.subscriber;

import com.lwp.mvp.exception.ApiException;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import lib.mvp.base.BaseView;

/**
 * Hands each result of a request to onSuccess and each failure, as an ApiException, to
 * onError. The (view, text, true) form shows the loading text while the request runs.
 */
public abstract class ApiSubscriber<T> implements Observer<T> {

    private final BaseView view;
    private final String loadingText;
    private final boolean showLoading;

    public ApiSubscriber(BaseView view) {
        this(view, null, false);
    }

    public ApiSubscriber(BaseView view, String loadingText, boolean showLoading) {
        this.view = view;
        this.loadingText = loadingText;
        this.showLoading = showLoading;
    }

    public ScopeProvider getScopeProvider() {
        return view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With the short constructor showLoading is false, so the view's loading methods are never
        // called.
        if (showLoading) {
            view.showLoading(loadingText);
        }
    }

    @Override
    public void onNext(T t) {
        // Retrofit calls emit once, so onSuccess runs once per request.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading) {
            view.hideLoading();
        }
        // The argument's type is ApiException, so this picks the protected overload rather than
        // calling itself again; an ApiException passes through unwrapped.
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    protected void onError(ApiException e) {
        view.showNetworkError();
    }

    @Override
    public void onComplete() {
        if (showLoading) {
            view.hideLoading();
        }
    }

    protected abstract void onSuccess(T t);
}
