/*
 * Drives ThemeDetailActivity against ServerTest's canned server and checks the title, preview
 * images, the list of other themes with its ad row, and the apply button. Each test opens the
 * screen through open(), which drops the ThemeRepository singleton so every screen gets a fresh
 * one, then runs the main looper so results that arrived during setup are shown. Tests change
 * answers between two opens to compare the screen with and without a server reply.
 * nextStartedActivity takes intents off a queue, so each call sees the next activity that a click
 * started.
 */
package com.bp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.model.ThemeBean;
import com.bp.module.themestore.ThemeDetailActivity;
import com.bp.module.themestore.presenter.ThemeRepository;
import com.launcher.theme.icefirewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The 1400dp height gives the RecyclerView room to lay out enough rows for getChildAt(2) to exist,
 * since it only creates views for rows that fit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ThemeStoreTest extends ServerTest {

    private static final String OWN = "com.launcher.theme.icefirewallpaper";

    /** Opens the screen with the extras of a search result, or none for a null pkgName. */
    private static ThemeDetailActivity open(String pkgName, int themeType) throws Exception {
        // The field is static, hence set(null, null); clearing it keeps one open from reusing the
        // repository built by an earlier one.
        Field repository = ThemeRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        repository.set(null, null);
        ThemeBean theme = new ThemeBean();
        theme.pkgName = pkgName;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class);
        if (pkgName != null) {
            // With no extras the screen shows its own theme, and themeType is then ignored.
            intent.putExtra("theme_info", theme).putExtra("theme_type", themeType);
        }
        // setup() takes the activity through create, start, resume and visible; idle() then runs
        // what those steps posted to the main looper.
        ThemeDetailActivity activity = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(ThemeDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int previews(ThemeDetailActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.ll_previews)).getChildCount();
    }

    @Test
    public void ownThemeKeepsSavedImagesUnlessTheServerHasOthers() throws Exception {
        // Mode 0 is MODE_PRIVATE, and commit() writes synchronously, so the saved list is there
        // before the first open.
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("image_cache", 0);
        saved.edit().putString("images_v2", "[{\"path\":\"saved.png\"}]").commit();
        // No answer is set yet, so the server gives 404 and the screen falls back to the fixed
        // title and the one saved image.
        ThemeDetailActivity activity = open(null, 0);
        assertEquals("Ice Fire Wallpaper", text(activity, R.id.tv_title));
        assertEquals(1, previews(activity));

        answers.put("/themes/" + OWN, theme(OWN, 1, "a.png", "b.png"));
        activity = open(null, 0);
        assertEquals(OWN.toUpperCase(), text(activity, R.id.tv_title));
        assertEquals(2, previews(activity));
        // The server's two images replace the saved list, which keeps only each image's path.
        assertEquals("[{\"path\":\"a.png\"},{\"path\":\"b.png\"}]", saved.getString("images_v2", ""));
    }

    @Test
    public void moreThemesShowBadgesAndAnAdAndOpenTheTappedTheme() throws Exception {
        // The request must match this path and query exactly, or the dispatcher answers 404 and
        // the list stays empty.
        answers.put("/themes?_limit=9&location=theme_detail",
                "[" + theme("hot.theme", 1, "h.png") + "," + theme("plain.theme", 0, "p.png") + "]");
        RecyclerView rows = open(null, 0).findViewById(R.id.rv_themes);
        // tagFeature 1 shows the badge and 0 hides it.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_tag_feature).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_tag_feature).getVisibility());
        // The third row is an ad; its title comes from the first test ad that the ad loader
        // delivers.
        assertEquals("Test ad 1", ((TextView) rows.getChildAt(2).findViewById(R.id.native_ad_title)).getText());
        rows.getChildAt(0).performClick();
        assertEquals("hot.theme", nextStartedActivity().<ThemeBean>getParcelableExtra("theme_info").pkgName);
    }

    @Test
    public void anotherThemeLoadsFromTheServerOrShowsTheError() throws Exception {
        answers.put("/themes/neon.theme", theme("neon.theme", 2, "n.png"));
        assertEquals("NEON.THEME", text(open("neon.theme", 4), R.id.tv_title));
        // missing.theme has no answer, so its 404 shows the error text in the status view.
        assertEquals("This theme could not be loaded", text(open("missing.theme", 4), R.id.tv_status));
    }

    @Test
    public void applyShowsLoadingThenSuccessOrOpensTheStorePageTaggedBySource() throws Exception {
        ThemeDetailActivity activity = open(null, 0);
        activity.findViewById(R.id.btn_apply).performClick();
        // The status text is checked before idle(), while the apply work still waits on the main
        // looper.
        assertEquals("Loading…", text(activity, R.id.tv_status));
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_status).getVisibility());
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());

        answers.put("/themes/neon.theme", theme("neon.theme", 2, "n.png"));
        open("neon.theme", 4).findViewById(R.id.btn_apply).performClick();
        String store = nextStartedActivity().getDataString();
        // Passing store as the message prints the URI when the check fails; theme_type 4 tags the
        // store link as coming from search.
        assertTrue(store, store.contains("id=neon.theme") && store.contains("lwp_theme_search_apply"));
        open("neon.theme", 1).findViewById(R.id.btn_apply).performClick();
        // theme_type 1 tags the same link as coming from the detail screen.
        assertTrue(nextStartedActivity().getDataString().contains("lwp_theme_detail_apply"));
    }
}
