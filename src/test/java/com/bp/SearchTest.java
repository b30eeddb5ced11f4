/*
 * Drives SearchActivity under Robolectric with the answers map, theme JSON helper, idle and
 * nextStartedActivity inherited from ServerTest. Each test registers answers by exact request path
 * before acting. The tests cover chip search, paging, the end of the list, the single ad entry,
 * refresh, empty results, a failed request and native ad binding on its own.
 */
package com.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ThemeBean;
import com.bp.module.search.SearchActivity;
import com.bp.module.search.adapter.SearchListAdapter;
import com.bp.module.search.widget.SearchResultFragment;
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

/**
 * The 1400 dp height keeps every result attached, since text and performClick reach rows by child
 * index.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends ServerTest {

    /**
     * JUnit builds a fresh instance for each test method, so every test gets its own activity.
     */
    private final SearchActivity activity = Robolectric.setupActivity(SearchActivity.class);

    /**
     * Must match Retrofit's query order for ThemeApi.search, q then _page then _limit, with
     * PAGE_SIZE 10; page("Ice", 2) gives /themes?q=Ice&_page=2&_limit=10.
     */
    private static String page(String keyword, int page) {
        return "/themes?q=" + keyword + "&_page=" + page + "&_limit=10";
    }

    private SearchResultFragment fragment() {
        // Null until the first search adds the fragment to fl_result.
        return (SearchResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_result);
    }

    private static CharSequence text(RecyclerView grid, int position, int id) {
        // position is a child index, which equals the adapter position only while the grid has not
        // scrolled.
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText();
    }

    @Test
    public void aChipSearchesPagesAndOpensThemesButNotTheOneAd() {
        // Page 1 holds two themes, page 2 one, and page 3 none.
        answers.put(page("Ice", 1), "[" + theme("ice.one", 1, "1.png") + "," + theme("ice.two", 0, "2.png") + "]");
        answers.put(page("Ice", 2), "[" + theme("ice.three", 3, "3.png") + "]");
        answers.put(page("Ice", 3), "[]");
        ViewGroup chips = activity.findViewById(R.id.flow_keywords);
        // The keyword chips must wrap into exactly two rows at 360 dp, with fewer than fourteen
        // chips in all.
        assertEquals(2, chips.getChildCount());
        ViewGroup firstRow = (ViewGroup) chips.getChildAt(0);
        assertTrue(firstRow.getChildCount() + ((ViewGroup) chips.getChildAt(1)).getChildCount() < 14);
        // The first chip's keyword must be Ice for the answers above to match.
        firstRow.getChildAt(0).performClick();
        idle();
        RecyclerView grid = activity.findViewById(R.id.swipe_target);
        assertEquals("ICE.ONE", text(grid, 0, R.id.res_title));

        SmartRefreshLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        // Page 2 adds its single theme after the two from page 1, at index 2.
        fragment().onLoadMore(layout);
        idle();
        assertEquals("ICE.THREE", text(grid, 2, R.id.res_title));
        // After both calls, the empty page 3 is expected to end the list with a toast and leave
        // one ad after the three themes, four items in all.
        fragment().onLoadMore(layout);
        fragment().onLoadMore(layout);
        idle();
        assertEquals("No more themes", ShadowToast.getTextOfLatestToast());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("Test ad 1", text(grid, 3, R.id.native_ad_title));

        // A tap on the ad row must launch nothing; a tap on the first theme opens its detail with
        // theme_type 4 and the tapped theme.
        grid.getChildAt(3).performClick();
        assertNull(nextStartedActivity());
        grid.getChildAt(0).performClick();
        Intent detail = nextStartedActivity();
        assertEquals(4, detail.getIntExtra("theme_type", 0));
        assertEquals("ice.one", detail.<ThemeBean>getParcelableExtra("theme_info").pkgName);

        // Refreshing asks for page 1 again, now answered with one theme; the list must then hold
        // only that theme, without the earlier themes or the ad.
        answers.put(page("Ice", 1), "[" + theme("ice.new", 2, "n.png") + "]");
        fragment().onRefresh(layout);
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyFirstPageShowsNoDataAndAFailureToastsTheError() {
        // Dark yields nothing on pages 1 and 2.
        answers.put(page("Dark", 1), "[]");
        answers.put(page("Dark", 2), "[]");
        EditText box = activity.findViewById(R.id.et_keyword);
        box.setText("Dark");
        // The editor action runs the same search as a chip tap.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_no_data).getVisibility());
        // Loading more with a null layout after an empty result must pass without an error.
        fragment().onLoadMore(null);
        idle();
        // No answer is registered for Neon; the test expects that request to fail with a
        // network-error toast and the no-data image hidden again.
        fragment().search("Neon");
        idle();
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_no_data).getVisibility());
    }

    @Test
    public void bindNativeAdKeepsTheCellForNoAdAndHoldsOneAdView() {
        // Built alone with a cell inflated from item_wallpaper_ad, so binding is checked without a
        // list.
        SearchListAdapter adapter = new SearchListAdapter(true);
        BaseViewHolder holder = new BaseViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.item_wallpaper_ad, new FrameLayout(activity), false));
        ViewGroup cell = holder.c(R.id.rl_native_ad_container);
        // A null ad must hide the ad container, not remove it.
        adapter.bindNativeAd(holder, null);
        assertEquals(View.GONE, cell.getVisibility());
        UnifiedNativeAd ad = new UnifiedNativeAd("Headline", "Body", null, null);
        // Binding the same ad twice must leave a single child, so rebinding a cell does not stack
        // ad views.
        adapter.bindNativeAd(holder, ad);
        adapter.bindNativeAd(holder, ad);
        assertEquals(1, cell.getChildCount());
        // This ad's last two constructor values are null, and the call-to-action view is expected
        // to stay hidden for it.
        assertEquals(View.GONE, cell.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }
}
