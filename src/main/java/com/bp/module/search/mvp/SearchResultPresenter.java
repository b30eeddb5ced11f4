/*
 * Runs theme searches for its view. Each page of results goes to showThemes, and failures fall
 * through to ApiSubscriber's default, the view's network error.
 */
package com.bp.module.search.mvp;

import com.bp.api.ThemeApi;
import com.bp.base.BaseSubscriber;
import com.bp.model.ThemeBean;

import java.util.List;

import lib.mvp.base.BasePresenter;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    public SearchResultPresenter(SearchResultView view) {
        super(view);
    }

    /**
     * pageIndex is passed through unchanged as the server's _page, and SearchTest starts it at 1.
     */
    public void loadSearchResult(String keyword, int pageIndex) {
        ThemeApi.search(keyword, pageIndex, new BaseSubscriber<List<ThemeBean>>(view) {
            @Override
            protected void onSuccess(List<ThemeBean> themes) {
                view.showThemes(themes);
            }
        });
    }
}
