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

import f.b.i_2;
import f.b.k;
import f.b.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed themes are built from the image cache, and all other themes are fetched from ThemeApi.
 */
public class ThemeRepository {
  private ImageCache<ThemeImgMode> cache;
  private static ThemeRepository instance;

  private ThemeRepository() {
    initCache();
  }

  public static ThemeRepository getInstance() {
    // Created lazily on the first call. The constructor also sets up the image cache.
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

  private boolean isLocalTheme(String themePkgName) {
    return PackageUtils.isAppInstalled(themePkgName);
  }

  private i_2<List<ThemeImgMode>> loadLocalImages() {
    return i_2.k(emitter -> {
      List<ThemeImgMode> list = cache.getLocalImages();
      // An empty list is emitted instead of nothing, so each source always hands the merge a
      // value.
      if (list != null && !list.isEmpty()) {
        Logger.log("load from local");
        emitter.onNext(list);
      } else {
        emitter.onNext(new ArrayList<>());
      }
    });
  }

  private i_2<List<ThemeImgMode>> loadRemoteImages() {
    return i_2.k(new l<List<ThemeImgMode>>() {
      @Override
      public void a(k<List<ThemeImgMode>> emitter) {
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
  private f.b.t.b_2<List<ThemeImgMode>, List<ThemeImgMode>, List<ThemeImgMode>> mergeImageLists() {
    // A non-empty remote list wins, and it is saved only if it differs from local. For example,
    // local [a, b] with remote [] returns [a, b]; with remote [a, c] it saves and returns [a, c].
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
      i_2<List<ThemeImgMode>> local = loadLocalImages();
      i_2<List<ThemeImgMode>> remote = loadRemoteImages();
      remote.n(e -> e.printStackTrace());

      i_2.O(local, remote, mergeImageLists())
          .z(list -> {
            // Theme data comes from the cache. pkgName is overwritten with this app's own package
            // name, not the requested one.
            ThemeBean theme = (ThemeBean) cache.getTheme();
            theme.pkgName = AppUtils.getContext().getPackageName();
            theme.localImgList = list;
            return theme;
          })
          .K(f.b.x.a_2.a())
          .B(f.b.r.b.a_2.a())
          .l(() -> subscriber.onComplete())
          .c(subscriber.getScopeProvider())
          .a(subscriber);
    } else {
      // Themes not installed on the device skip the cache and go straight to the API.
      ThemeApi.getTheme(pkgName, subscriber);
    }
  }

}
