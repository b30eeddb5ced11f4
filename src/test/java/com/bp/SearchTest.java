package com.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ThemeBean;
import com.bp.module.search.SearchActivity;
import com.bp.module.search.adapter.SearchListAdapter;
import com.bp.module.search.widget.SearchResultFragment;
import com.bp.module.themestore.ThemeDetailActivity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.launcher.theme.icefirewallpaper.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends ServerTest {

    private SearchActivity activity;

    private static String page(String keyword, int page) {
        return "/themes?q=" + keyword + "&_page=" + page + "&_limit=10";
    }

    /** Opens the search screen and taps the chip of the keyword. */
    private RecyclerView searchByChip(String keyword) {
        activity = Robolectric.setupActivity(SearchActivity.class);
        ViewGroup chips = activity.findViewById(R.id.flow_keywords);
        for (int row = 0; row < chips.getChildCount(); row++) {
            ViewGroup chipRow = (ViewGroup) chips.getChildAt(row);
            for (int i = 0; i < chipRow.getChildCount(); i++) {
                if (((TextView) chipRow.getChildAt(i)).getText().equals(keyword)) {
                    chipRow.getChildAt(i).performClick();
                }
            }
        }
        idle();
        return activity.findViewById(R.id.swipe_target);
    }

    private SearchResultFragment fragment() {
        return (SearchResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.res_title)).getText().toString();
    }

    @Test
    public void chipsFillAtMostTwoRows() {
        searchByChip("");
        ViewGroup chips = activity.findViewById(R.id.flow_keywords);
        assertEquals(2, chips.getChildCount());
        int shown = ((ViewGroup) chips.getChildAt(0)).getChildCount() + ((ViewGroup) chips.getChildAt(1)).getChildCount();
        assertTrue(shown < activity.getResources().getStringArray(R.array.search_keywords).length);
    }

    @Test
    public void searchPagesThroughResultsAndEndsWithOneAd() {
        answers.put(page("Ice", 1), "[" + theme("ice.one", 1, "1.png") + "," + theme("ice.two", 0, "2.png") + "]");
        answers.put(page("Ice", 2), "[" + theme("ice.three", 3, "3.png") + "]");
        answers.put(page("Ice", 3), "[]");
        RecyclerView grid = searchByChip("Ice");
        assertEquals("Ice", ((TextView) activity.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals("ICE.ONE", title(grid, 0));

        SmartRefreshLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        fragment().onLoadMore(layout);
        idle();
        assertEquals("ICE.THREE", title(grid, 2));
        fragment().onLoadMore(layout);
        fragment().onLoadMore(layout);
        idle();
        assertEquals("No more themes", ShadowToast.getTextOfLatestToast());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Test ad 1", ((TextView) grid.getChildAt(3).findViewById(R.id.native_ad_title)).getText());

        answers.put(page("Ice", 1), "[" + theme("ice.new", 2, "n.png") + "]");
        fragment().onRefresh(layout);
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("ICE.NEW", title(grid, 0));
    }

    @Test
    public void emptyFirstPageShowsNoDataAndAFailureToastsTheError() {
        answers.put(page("Dark", 1), "[]");
        searchByChip("Dark");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_data).getVisibility());
        fragment().search("Neon");
        idle();
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_data).getVisibility());
    }

    @Test
    public void tappingAThemeOpensItsDetailButAnAdDoesNothing() {
        answers.put(page("Fire", 1), "[" + theme("fire.one", 1, "1.png") + "]");
        answers.put(page("Fire", 2), "[]");
        RecyclerView grid = searchByChip("Fire");
        fragment().onLoadMore(activity.findViewById(R.id.swipeToLoadLayout));
        idle();
        grid.getChildAt(1).performClick();
        assertNull(nextStartedActivity());
        grid.getChildAt(0).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, detail.getIntExtra("theme_type", 0));
        assertEquals("fire.one", detail.<ThemeBean>getParcelableExtra("theme_info").pkgName);
    }

    @Test
    public void bindNativeAdKeepsTheCellForNoAdAndHoldsOneAdView() {
        activity = Robolectric.setupActivity(SearchActivity.class);
        SearchListAdapter adapter = new SearchListAdapter(true);
        BaseViewHolder holder = new BaseViewHolder(activity.getLayoutInflater().inflate(R.layout.item_wallpaper_ad, new FrameLayout(activity), false));
        ViewGroup container = holder.c(R.id.rl_native_ad_container);
        adapter.bindNativeAd(holder, null);
        assertEquals(View.GONE, container.getVisibility());

        UnifiedNativeAd ad = new UnifiedNativeAd("Headline", "Body", null, null);
        adapter.bindNativeAd(holder, ad);
        adapter.bindNativeAd(holder, ad);
        assertEquals(1, container.getChildCount());
        assertEquals("Body", ((TextView) container.findViewById(R.id.native_ad_sponsored_label)).getText());
        assertEquals(View.GONE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }
}
