/*
 * Holds the screen that a presenter reports to, set by its constructor.
 */
package lib.mvp.base;

public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }
}
