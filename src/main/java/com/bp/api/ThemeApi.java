/*
 * Talks to the theme server through Retrofit, with Gson decoding and RxJava 2 calls. Each public
 * fetch builds a fresh Service from the current base address, then request runs the call on the IO
 * scheduler and delivers its result on the main thread. The call is tied to the subscriber's view
 * scope, so a destroyed screen ends it. ImageCache uses service directly and so bypasses request
 * and its threading.
 */
package com.bp.api;

import com.bp.common.base.app.AppUtils;
import com.bp.model.ThemeBean;
import com.launcher.theme.icefirewallpaper.R;
import com.uber.autodispose.AutoDispose;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lib.mvp.base.subscriber.ApiSubscriber;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The theme server. Requests answer on the main thread, within the subscriber's scope. */
public class ThemeApi {

    /**
     * Used only by search; getThemes takes its own count from the caller.
     */
    public static final int PAGE_SIZE = 10;

    public interface Service {
        @GET("themes")
        Observable<List<ThemeBean>> themes(@Query("_limit") int num, @Query("location") String location);

        @GET("themes/{pkgName}")
        Observable<ThemeBean> theme(@Path("pkgName") String pkgName);

        /**
         * Same path as the list call; q, _page and _limit make it a paged search. For example,
         * search("Ice", 2) asks themes?q=Ice&_page=2&_limit=10.
         */
        @GET("themes")
        Observable<List<ThemeBean>> search(@Query("q") String keyword, @Query("_page") int page, @Query("_limit") int limit);
    }

    /** The server's address: the theme.server system property when set, else the string theme_server. */
    public static String baseUrl() {
        // Read on every call, so a property set while running affects the next request and every
        // image URL built from it. Retrofit rejects a base address that does not end in a slash.
        return System.getProperty("theme.server", AppUtils.getString(R.string.theme_server));
    }

    public static Service service() {
        // A new Retrofit instance per call; nothing is shared between requests.
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    public static void getThemes(int num, String location, ApiSubscriber<List<ThemeBean>> subscriber) {
        request(service().themes(num, location), subscriber);
    }

    public static void getTheme(String pkgName, ApiSubscriber<ThemeBean> subscriber) {
        request(service().theme(pkgName), subscriber);
    }

    public static void search(String keyword, int page, ApiSubscriber<List<ThemeBean>> subscriber) {
        request(service().search(keyword, page, PAGE_SIZE), subscriber);
    }

    private static <T> void request(Observable<T> request, ApiSubscriber<T> subscriber) {
        // subscribeOn keeps the HTTP work off the main thread, and observeOn brings callbacks back
        // so views may be touched. as(AutoDispose) disposes the call once the view's requestScope
        // completes.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(subscriber.getScopeProvider()))
                .subscribe(subscriber);
    }
}
