/*
 * onCreate wires up the views and starts three independent loads: the theme's detail, nine other
 * themes, and one native ad. The themes and the ad may arrive in either order, so both showThemes
 * and the ad callback call addAdEntry, which adds a single ad entry only once both are present.
 * The presenter reports back through ThemeView, and every request is bound to requestScope, which
 * completes in onDestroy. theme starts from the intent, and showDetail replaces it with the
 * server's copy, so apply uses the latest one.
 */
package com.bp.module.themestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.ads.AdRequestParams;
import com.bp.ads.NativeAdLoader;
import com.bp.model.ThemeBean;
import com.bp.model.ThemeImgMode;
import com.bp.module.search.SearchActivity;
import com.bp.module.themestore.adapter.ThemeListAdapter;
import com.bp.module.themestore.presenter.ThemeDetailPresenter;
import com.bp.module.themestore.presenter.ThemeView;
import com.bp.util.DimenUtils;
import com.bp.util.LogUtils;
import com.bp.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.launcher.theme.icefirewallpaper.R;

import java.util.List;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/** The launcher screen: a theme (without extras, this app's own), more themes and search. */
public class ThemeDetailActivity extends Activity implements ThemeView {

    /**
     * The count passed to the themes request; with three columns, nine themes fill three rows.
     */
    private static final int THEME_COUNT = 9;

    /**
     * Completed once, in onDestroy; requests bound to this screen are disposed then.
     */
    private final CompletableSubject destroyed = CompletableSubject.create();
    private ThemeDetailPresenter presenter;
    private ThemeListAdapter themeAdapter;
    private ThemeBean theme;
    private int themeType;
    private UnifiedNativeAd nativeAd;
    private TextView tvTitle;
    private TextView tvStatus;
    private LinearLayout llPreviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        tvTitle = findViewById(R.id.tv_title);
        tvStatus = findViewById(R.id.tv_status);
        llPreviews = findViewById(R.id.ll_previews);
        // Null when the activity starts without a theme, as on launch.
        theme = getIntent().getParcelableExtra("theme_info");
        // 0 when absent; passed unchanged to applyTheme.
        themeType = getIntent().getIntExtra("theme_type", 0);
        presenter = new ThemeDetailPresenter(this);
        // theme is read at click time, so after showDetail the server's copy is the one applied.
        findViewById(R.id.btn_apply).setOnClickListener(v -> presenter.applyTheme(theme, themeType));
        findViewById(R.id.btn_search).setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class)));

        RecyclerView rvThemes = findViewById(R.id.rv_themes);
        // Three spans per row; the span lookup below sets each entry's width.
        rvThemes.setLayoutManager(new GridLayoutManager(this, 3));
        themeAdapter = new ThemeListAdapter(true);
        // native ad items span the whole row
        themeAdapter.S((layoutManager, viewType, position) -> viewType == 0 ? 3 : 1);
        themeAdapter.X((adapter, view, position) -> {
            // position indexes the adapter's data, including the ad entry.
            ThemeBean item = themeAdapter.getData().get(position);
            // Ad entries open nothing; a theme opens another instance of this screen with the
            // tapped theme as theme_info.
            if (!item.isGoogleAd) {
                startActivity(new Intent(this, ThemeDetailActivity.class)
                        .putExtra("theme_info", item).putExtra("fromLauncher", false));
            }
        });
        rvThemes.setAdapter(themeAdapter);

        // Without a theme, the app's own package name is requested.
        presenter.loadThemeDetail(theme != null ? theme.pkgName : getPackageName());
        // theme_detail goes to the server as the location query.
        presenter.fetchThemes(THEME_COUNT, "theme_detail");
        // Asks for one ad from the more_search_native_id unit. A failure only logs, so the list
        // then stays without an ad.
        NativeAdLoader.load(this, AdRequestParams.of(getString(R.string.more_search_native_id), 1),
                new NativeAdLoader.Callback() {
                    @Override
                    public void onLoaded(UnifiedNativeAd ad) {
                        // Kept so that addAdEntry can still use it if the themes arrive later.
                        nativeAd = ad;
                        addAdEntry();
                    }

                    @Override
                    public void onFailed(int errCode) {
                        LogUtils.d("ThemeList NativeAd errorCode = " + errCode);
                    }
                });
    }

    /** The ad entry goes after the themes, once both have arrived. */
    private void addAdEntry() {
        List<ThemeBean> data = themeAdapter.getData();
        // Three guards: an ad is present, there are themes for it to follow, and the last entry is
        // not already an ad, so repeated calls add nothing. Example: nine themes arrive first and
        // nothing is added; when the ad arrives, data.size() is 9, the position after the last
        // theme, and the data then holds 10 entries.
        if (nativeAd != null && !data.isEmpty() && !data.get(data.size() - 1).isGoogleAd) {
            ThemeBean adEntry = new ThemeBean();
            adEntry.isGoogleAd = true;
            adEntry.googleAd = nativeAd;
            themeAdapter.d(data.size(), adEntry);
        }
    }

    @Override
    public void showThemes(List<ThemeBean> themes) {
        themeAdapter.T(themes);
        // Called after the new themes are handed over, so an ad that arrived first is placed now
        // that themes exist.
        addAdEntry();
    }

    @Override
    public void showDetail(ThemeBean theme) {
        // Replaces the intent's theme so that apply uses the server's version.
        this.theme = theme;
        tvTitle.setText(theme.title);
        // Cleared first so a repeated call does not stack previews.
        llPreviews.removeAllViews();
        // A theme without images keeps its title and shows no previews.
        if (theme.localImgList == null) {
            return;
        }
        for (ThemeImgMode img : theme.localImgList) {
            ImageView preview = new ImageView(this);
            // Each preview is 120 by 213 dp with an 8 dp gap after it; at density 2 that is 240 by
            // 426 px with a 16 px gap.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DimenUtils.dp2px(this, 120), DimenUtils.dp2px(this, 213));
            params.setMarginEnd(DimenUtils.dp2px(this, 8));
            llPreviews.addView(preview, params);
            // Glide bound to this activity, so its loads stop with it.
            Glide.with(this).load(img.getUrl()).into(preview);
        }
    }

    @Override
    public void showLoadError() {
        // Load errors reuse the status text rather than a toast, and stay visible until
        // hideLoading.
        showLoading(getString(R.string.load_error));
    }

    @Override
    public void showLoading(String text) {
        tvStatus.setText(text);
        tvStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        tvStatus.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.show(R.string.gmts_error_network_error);
    }

    @Override
    public void showApplySuccess() {
        ToastUtils.show(R.string.apply_success);
    }

    @Override
    public void showApplyFailure() {
        ToastUtils.show(R.string.apply_failure);
    }

    @Override
    public CompletableSource requestScope() {
        return destroyed;
    }

    @Override
    protected void onDestroy() {
        // Ends every request bound to requestScope, so no response reaches this finished screen.
        destroyed.onComplete();
        super.onDestroy();
    }
}
