/*
 * Supplies a ThemeBean for a package through a lazily created singleton that owns an ImageCache.
 * For installed packages, loadTheme zips the cached local and remote image lists and keeps the
 * remote list when it is non-empty, saving it if it differs from the local one. It then fills the
 * cached theme with that list and this app's package name. For other packages it defers to
 * ThemeApi.getTheme with the same subscriber.
 */
package com.bp.module.themestore.presenter;

import androidx.annotation.NonNull;

import lib.mvp.base.subscriber.ApiSubscriber;

import com.bp.cache.ImageCache;
import com.bp.api.ThemeApi;
import com.bp.common.base.app.AppUtils;
import com.bp.model.ThemeBean;
import com.bp.model.ThemeImgMode;
import com.bp.util.Logger;
import com.bp.util.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class ThemeRepository {
  private ImageCache<ThemeImgMode> cache;
  private static ThemeRepository instance;

  private ThemeRepository() {
    initCache();
  }

  /**
   * The outer check skips the lock once the instance exists. The inner check, made while holding
   * the lock, stops two threads from both constructing it.
   */
  public static ThemeRepository getInstance() {
    if (instance == null) {
      synchronized (ThemeRepository.class) {
        if (instance == null) {
          instance = new ThemeRepository();
        }
      }
    }
    return instance;
  }

  private void initCache() {
    cache = new ImageCache<>();
    cache.setup(2, null);
  }

  /**
   * Installed packages count as local themes and take the zip path in loadTheme.
   */
  private boolean isLocalTheme(String themePkgName) {
    return PackageUtils.isAppInstalled(themePkgName);
  }

  private Observable<List<ThemeImgMode>> loadLocalImages() {
    return Observable.create(emitter -> {
      // A null or empty cache result emits an empty list instead, so each source gives zip a value
      // to pair.
      List<ThemeImgMode> list = cache.getLocalImages();
      if (list != null && !list.isEmpty()) {
        Logger.log("load from local");
        emitter.onNext(list);
      } else {
        emitter.onNext(new ArrayList<>());
      }
    });
  }

  private Observable<List<ThemeImgMode>> loadRemoteImages() {
    return Observable.create(new ObservableOnSubscribe<List<ThemeImgMode>>() {
      @Override
      public void subscribe(ObservableEmitter<List<ThemeImgMode>> emitter) {
        List<ThemeImgMode> list = cache.getRemoteImages();
        if (list != null && !list.isEmpty()) {
          Logger.log("load from net");
          emitter.onNext(list);
        } else {
          emitter.onNext(new ArrayList<>());
        }
      }
    });
  }

  @NonNull
  private io.reactivex.functions.BiFunction<List<ThemeImgMode>, List<ThemeImgMode>, List<ThemeImgMode>> mergeImageLists() {
    // Worked case: local [a, b] with remote [] returns local unchanged. Remote [c], which differs
    // from local, is saved to the cache and then returned.
    return (local, remote) -> {
      Logger.log("load data mergeData");
      if (remote == null || remote.isEmpty()) {
        return local;
      }
      if (cache.isDifferent(local, remote)) {
        cache.saveImages(remote);
      }
      return remote;
    };
  }

  public void loadTheme(String pkgName, ApiSubscriber<ThemeBean> subscriber) {
    if (isLocalTheme(pkgName)) {
      Observable<List<ThemeImgMode>> local = loadLocalImages();
      Observable<List<ThemeImgMode>> remote = loadRemoteImages();
      // Errors on the remote stream are printed and still travel on downstream, since doOnError
      // does not consume them.
      remote = remote.doOnError(e -> e.printStackTrace());

      Observable.zip(local, remote, mergeImageLists())
          .map(list -> {
            // The cached theme's pkgName is overwritten with this app's own package name, not the
            // requested pkgName, and the merged list is attached before it is returned.
            ThemeBean theme = (ThemeBean) cache.getTheme();
            theme.pkgName = AppUtils.getContext().getPackageName();
            theme.localImgList = list;
            return theme;
          })
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .doOnComplete(() -> subscriber.onComplete())
          .as(com.uber.autodispose.AutoDispose.autoDisposable(subscriber.getScopeProvider()))
          .subscribe(subscriber);
    } else {
      // Packages that are not installed skip the cache and fetch the theme through ThemeApi.
      ThemeApi.getTheme(pkgName, subscriber);
    }
  }

}
