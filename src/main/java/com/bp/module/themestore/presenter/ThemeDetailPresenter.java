/*
 * Drives a ThemeView. fetchThemes forwards a theme list from ThemeApi. loadThemeDetail asks
 * ThemeRepository for one theme and reports either the detail or a load error. applyTheme runs an
 * apply step for an installed theme and opens the store page for one that is not installed.
 * Results reach the view only through its show methods.
 */
package com.bp.module.themestore.presenter;

import lib.mvp.base.BasePresenter;

import com.bp.api.ThemeApi;
import com.bp.base.BaseSubscriber;
import com.bp.common.base.app.AppUtils;
import com.bp.model.ThemeBean;
import com.bp.util.PackageUtils;
import com.bp.util.StatUtils;
import com.launcher.theme.icefirewallpaper.R;
import com.lwp.mvp.exception.ApiException;

import lib.mvp.base.subscriber.ApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class ThemeDetailPresenter extends BasePresenter<ThemeView> {
  public ThemeDetailPresenter(ThemeView view) {
    super(view);
  }

  /**
   * Emits a single true and completes, so the subscriber in applyTheme takes its success branch.
   */
  private Observable<Boolean> prepareTheme(ThemeBean theme) {
    return Observable.create(new ObservableOnSubscribe<Boolean>() {
      @Override
      public void subscribe(ObservableEmitter<Boolean> emitter) {
        emitter.onNext(true);
        emitter.onComplete();
      }
    });
  }

  public void fetchThemes(int num, String location) {
    ThemeApi.getThemes(num, location, new BaseSubscriber<List<ThemeBean>>(view) {
      @Override
      protected void onSuccess(List<ThemeBean> themeListModel) {
        // The base handling runs before the list is passed to the view.
        super.onSuccess(themeListModel);
        view.showThemes(themeListModel);
      }
    });
  }

  public void loadThemeDetail(String pkgName) {
    ThemeRepository
        .getInstance()
        .loadTheme(pkgName, new ApiSubscriber<ThemeBean>(view) {
          @Override
          protected void onError(ApiException e) {
            // The base error handling runs first, then the view is told the load failed.
            super.onError(e);
            view.showLoadError();
          }

          @Override
          protected void onSuccess(ThemeBean theme) {
            view.showDetail(theme);
          }
        });
  }

  /**
   * A null theme does nothing. Installed themes log Theme_Apply and go through prepareTheme. Any
   * other theme logs Go_Gp, with value 1 when it has an icon and 0 otherwise, then opens the
   * store.
   */
  public void applyTheme(ThemeBean theme, int from) {
    if (theme != null) {
      if (PackageUtils.isAppInstalled(theme.pkgName)) {
        StatUtils.logEvent("L_Theme_Detail", "Theme_Apply", theme.pkgName, 0L);
        ApiSubscriber<Boolean> subscriber = new ApiSubscriber<Boolean>(view, AppUtils.getString(
            R.string.loading),
            true) {
          @Override
          protected void onSuccess(Boolean ifSuc) {
            if (ifSuc) {
              view.showApplySuccess();
            } else {
              view.showApplyFailure();
            }
          }
        };
        // The work runs on the io scheduler and the result arrives on the main thread. AutoDispose
        // ties the subscription to the subscriber's scope provider, so it is disposed with that
        // scope.
        prepareTheme(theme)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .as(com.uber.autodispose.AutoDispose.autoDisposable(subscriber.getScopeProvider()))
            .subscribe(subscriber);
      } else {
        StatUtils.logEvent("L_Theme_Detail", "Go_Gp", theme.pkgName, theme.icon != null ? 1L : 0L);
        // source 4 is the theme search page
        if (from == 4) {
          PackageUtils.openStore(AppUtils.getContext(), theme.pkgName, "lwp_theme_search_apply");
        } else {
          PackageUtils.openStore(AppUtils.getContext(), theme.pkgName, "lwp_theme_detail_apply");
        }
      }
    }
  }
}
