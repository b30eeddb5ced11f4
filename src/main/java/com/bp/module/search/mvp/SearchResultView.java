/*
 * Receives each page of search results from SearchResultPresenter.
 */
package com.bp.module.search.mvp;

import com.bp.model.ThemeBean;

import java.util.List;

import lib.mvp.base.BaseView;

public interface SearchResultView extends BaseView {

    void showThemes(List<ThemeBean> themes);
}
