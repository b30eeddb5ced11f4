/*
 * The launcher screen's view: the presenter hands it theme lists, a theme's detail, load failures
 * and the result of applying a theme.
 */
package com.bp.module.themestore.presenter;

import com.bp.model.ThemeBean;

import java.util.List;

import lib.mvp.base.BaseView;

public interface ThemeView extends BaseView {

    void showThemes(List<ThemeBean> themes);

    void showDetail(ThemeBean theme);

    void showLoadError();

    void showApplySuccess();

    void showApplyFailure();
}
