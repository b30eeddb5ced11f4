/*
 * Shows paged search results for a keyword in a grid with pull-to-refresh and load-more. loadData,
 * onRefresh, onLoadMore and search all go through loadSearchResults, which asks the presenter for
 * the page in pageIndex. The presenter answers through showThemes or showNetworkError. showThemes
 * uses pageIndex to choose between T and g, and advances the page only after a first page or a
 * non-empty later page. A native ad loaded in the background may be appended once paging returns
 * nothing, and item clicks open the theme detail screen unless an interstitial is loaded.
 */
package com.bp.module.search.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bp.ads.AdRequestParams;
import com.bp.ads.NativeAdLoader;
import com.bp.base.BaseMvpFragment;
import com.bp.common.core.app.AppContext;
import com.bp.helper.screen.ScreenUtils;
import com.bp.model.ThemeBean;
import com.bp.module.search.adapter.SearchListAdapter;
import com.bp.module.search.mvp.SearchResultPresenter;
import com.bp.module.search.mvp.SearchResultView;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.util.ClickUtils;
import com.bp.util.CollectionUtils;
import com.bp.util.EventTracker;
import com.bp.util.LogUtils;
import com.bp.util.ToastUtils;
import com.bp.widget.itemdecoration.GridDividerItemDecoration;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.InterstitialAd;
import com.launcher.theme.icefirewallpaper.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class SearchResultFragment extends BaseMvpFragment<SearchResultPresenter> implements
        SearchResultView, com.scwang.smart.refresh.layout.listener.OnRefreshListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    @BindView(R.id.classics_header)
    ClassicsHeader classicsHeader;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SmartRefreshLayout swipeToLoadLayout;
    @BindView(R.id.rl_linear)
    FrameLayout mainAdLayout;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    /**
     * Taken from the arguments in initView or set by search; it stays null if the fragment has no
     * arguments.
     */
    private String searchKeyword;
    private SearchListAdapter resultAdapter;
    private InterstitialAd interstitialAd;
    /**
     * Holds the latest native ad from loadNativeAd; a replaced ad is destroyed, and onDestroy
     * destroys the last one.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * A 1-based page number sent to the presenter; showThemes treats page 1 as a new result set.
     */
    private int pageIndex = 1;

    /**
     * Reads the current searchKeyword and pageIndex, so callers must set both before calling it.
     */
    private void loadSearchResults() {
        presenter.loadSearchResult(searchKeyword, pageIndex);
    }

    /**
     * The argument key has to match the "param_name" key that initView reads.
     */
    public static SearchResultFragment newInstance(String param1) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("param_name", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void openThemeDetail(ThemeBean themeInfo) {
        if (themeInfo != null) {
            EventTracker.logEvent("More_Search", "Item_Click", themeInfo.pkgName, 0L);

            Bundle bundle = new Bundle();
            bundle.putParcelable("theme_info", themeInfo);
            // The bean is passed to ThemeDetailActivity together with theme type 4 and
            // fromLauncher set to false.
            bundle.putInt("theme_type", 4);
            bundle.putBoolean("fromLauncher", false);
            openActivity(ThemeDetailActivity.class, bundle);
        }
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Requests the page in pageIndex, which showThemes has already moved past the last page it
        // received.
        loadSearchResults();
    }

    @Override
    public void showThemes(List<ThemeBean> themes) {
        // On the first page the list goes to T. The no-data image shows only for a non-null empty
        // list; a null list hides it.
        if (pageIndex == 1) {
            resultAdapter.T(themes);
            if (themes != null && themes.size() == 0) {
                ivNoData.setVisibility(View.VISIBLE);
            } else {
                ivNoData.setVisibility(View.GONE);
            }
        } else {
            // A later page with no results closes both indicators and shows a toast. pageIndex is
            // left unchanged, so the next load-more asks for the same page again.
            if (themes == null || themes.isEmpty()) {
                swipeToLoadLayout.finishRefresh();
                swipeToLoadLayout.finishLoadMore();
                ToastUtils.show(R.string.no_more_data);
                // Appends one ad entry after the last item, unless the last item is already an ad or
                // there is none. nativeAd may still be null here; bindNativeAd returns early on null.
                int last = resultAdapter.getData().size() - 1;
                if (last >= 0 && !resultAdapter.getData().get(last).isGoogleAd) {
                    ThemeBean themeBean = new ThemeBean();
                    themeBean.isGoogleAd = true;
                    themeBean.googleAd = this.nativeAd;
                    resultAdapter.d(resultAdapter.getData().size(), themeBean);
                }
                return;
            } else {
                resultAdapter.g(themes);
            }
        }
        // Reached after any first page or a non-empty later page; for example, page 1 with results
        // moves pageIndex to 2, so load-more then asks for page 2.
        pageIndex += 1;
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme_list;
    }

    @Override
    protected void loadData() {
        loadSearchResults();
    }

    @Override
    protected void initView() {
        // The ad request starts before the keyword is read, and its result only arrives later
        // through the callback.
        loadNativeAd();
        if (getArguments() != null) {
            searchKeyword = getArguments().getString("param_name");
        }
        classicsHeader.setAccentColor(getContext().getResources().getColor(R.color.white));
        classicsHeader.setPrimaryColor(getContext().getResources().getColor(R.color.black));

        swipeToLoadLayout.setBackgroundColor(getResources().getColor(R.color.black));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The grid has 4 columns. The span lambda below returns 2 for theme items, which fits two
        // per row, and 4 for ads.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        swipeTarget.setLayoutManager(layoutManager);
        resultAdapter = new SearchListAdapter(true);
        resultAdapter.S((gridLayoutManager, viewType, position) -> {
            // native ad items span the whole row
            if (viewType == 0) {
                return 4;
            }
            return 2;
        });
        float itemWith = AppContext.getResources().getDimension(R.dimen.dp_166);
        float itemMargin = AppContext.getResources().getDimension(R.dimen.dp_4);
        int screenWith = ScreenUtils.getScreenWidth(AppContext.getContext());
        // Splits the width left after two items and two outer margins into three gaps; for
        // example, with a 1080 px screen, 498 px items and 12 px margins, (1080 - 24 - 996) / 3
        // gives 20 px.
        int itemSpacing = (int) ((screenWith - itemMargin * 2 - 2 * itemWith) / 3);

        GridDividerItemDecoration itemDecoration = new GridDividerItemDecoration(itemSpacing, 2);
        swipeTarget.addItemDecoration(itemDecoration);
        swipeTarget.setAdapter(resultAdapter);
        // At idle, if the list can't scroll further down, the load-more indicator is closed; every
        // state change is also reported to ScrollStateManager.
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.finishLoadMore();
                    }
                    com.bp.common.core.scroll.ScrollStateManager.getInstance().onScrollIdle();
                } else {
                    com.bp.common.core.scroll.ScrollStateManager.getInstance().onScrolling();
                }
            }
        });
        resultAdapter.X((adapter, view, position) -> {
            // Clicks on positions outside the data and clicks on ad entries are ignored.
            if (CollectionUtils.isValidIndex(position, adapter.getData())) {
                ThemeBean item = (ThemeBean) adapter.getData().get(position);
                if (item.isGoogleAd) {
                    return;
                }
                // While interstitialAd is loaded, a click goes to it instead of
                // opening the detail. Fast repeated clicks are dropped.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    interstitialAd.show();
                } else {
                    openThemeDetail(item);
                }
            }
        });
    }

    @Override
    public SearchResultPresenter createPresenter() {
        return new SearchResultPresenter(this);
    }

    /**
     * Loads asynchronously: nativeAd keeps its previous value until onLoaded runs, and a failure
     * is only logged.
     */
    public void loadNativeAd() {
        NativeAdLoader.load(AppContext.getContext(), AdRequestParams.of(getString(R.string.more_search_native_id), 1),
                new NativeAdLoader.Callback() {
                    @Override
                    public void onFailed(int errCode) {
                        LogUtils.d("MoreList NativeAd errorCode = " + errCode);
                    }

                    @Override
                    public void onLoaded(UnifiedNativeAd nativeAdUtils) {
                        // A null result keeps whatever ad was held before; a new one releases it.
                        if (nativeAdUtils == null) {
                            return;
                        }
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = nativeAdUtils;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The held ad is destroyed before the base class tears the fragment down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Starts a new search by resetting to page 1 and calling N on the adapter before the request,
     * so showThemes handles the answer as a first page.
     */
    public void search(String keywords) {
        searchKeyword = keywords;
        pageIndex = 1;
        resultAdapter.N();
        loadSearchResults();
    }

    @Override
    public void showNetworkError() {
        showToast(getString(R.string.gmts_error_network_error));
        // Hiding the no-data image keeps an error from looking like an empty result, and closing
        // both indicators lets the user pull again.
        ivNoData.setVisibility(View.GONE);
        swipeToLoadLayout.finishRefresh();
        swipeToLoadLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A refresh restarts from page 1, so showThemes handles the answer as a first page.
        pageIndex = 1;
        loadSearchResults();
    }
}
