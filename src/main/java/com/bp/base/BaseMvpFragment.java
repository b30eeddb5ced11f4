/*
 * Gives subclasses a fixed start-up order inside onCreateView: inflate the layout, bind views,
 * create the presenter, set up views, then load data. Because loadData runs last, it may use both
 * the presenter and the bound views. The destroyed subject is this fragment's request scope:
 * requests whose subscriber names this fragment as its view are disposed when onDestroy completes
 * it.
 */
package com.bp.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bp.util.ToastUtils;

import butterknife.ButterKnife;
import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;
import lib.mvp.base.BasePresenter;
import lib.mvp.base.BaseView;

/**
 * A fragment with a presenter: inflates its layout, binds its views, then sets them up and loads
 * its data. Its requests end when it is destroyed.
 */
public abstract class BaseMvpFragment<P extends BasePresenter<?>> extends Fragment implements BaseView {

    protected P presenter;
    /**
     * A CompletableSubject stays complete once completed, so any later subscriber to it sees
     * completion at once.
     */
    private final CompletableSubject destroyed = CompletableSubject.create();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Created before initView, so listeners set up there can already call it.
        presenter = createPresenter();
        initView();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Completing the scope ends every request bound to this fragment before the fragment tears
        // down.
        destroyed.onComplete();
        super.onDestroy();
    }

    @Override
    public CompletableSource requestScope() {
        return destroyed;
    }

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void loadData();

    protected void openActivity(Class<?> activity, Bundle extras) {
        startActivity(new Intent(getContext(), activity).putExtras(extras));
    }

    protected void showToast(String text) {
        ToastUtils.show(text);
    }
}
