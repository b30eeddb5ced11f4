/*
 * setup must run first, because prefs and key stay null until it does. Images are kept as one JSON
 * string under a versioned key. A caller compares the saved list with the fetched one through
 * isDifferent and saves the fetched list when they differ. getRemoteImages also keeps the fetched
 * theme, and getTheme returns it afterwards.
 */
package com.bp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bp.api.ThemeApi;
import com.bp.common.base.app.AppUtils;
import com.bp.model.ThemeBean;
import com.bp.model.ThemeImgMode;
import com.bp.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.launcher.theme.icefirewallpaper.R;

import java.util.List;

/**
 * This app's own theme: its preview images as saved on the device and as the theme server has
 * them. The server's calls block, so they run off the main thread.
 */
public class ImageCache<T extends ThemeImgMode> {

    private final Gson gson = new Gson();
    private SharedPreferences prefs;
    private String key;
    private ThemeBean remoteTheme;

    /**
     * version: the format of the saved list; a list saved under another version is not read.
     * name: the preferences file, null for the default one.
     */
    public void setup(int version, String name) {
        // With version 2 the key is images_v2; a list saved under images_v1 stays in the file but
        // is never read.
        prefs = AppUtils.getContext().getSharedPreferences(name != null ? name : "image_cache", Context.MODE_PRIVATE);
        key = "images_v" + version;
    }

    public List<T> getLocalImages() {
        // Returns null when nothing is saved under the key, since Gson reads a null string as
        // null.
        return gson.fromJson(prefs.getString(key, null), new TypeToken<List<ThemeImgMode>>() { }.getType());
    }

    /** The server's list, or null when the server can't be reached. */
    @SuppressWarnings("unchecked")
    public List<T> getRemoteImages() {
        try {
            // blockingFirst waits on the calling thread, with no scheduler and no scope; a failed
            // call surfaces here as a runtime exception.
            remoteTheme = ThemeApi.service().theme(AppUtils.getContext().getPackageName()).blockingFirst();
            // A failure before this line leaves the previous remoteTheme in place; the list itself
            // may be null if the server sent none.
            return (List<T>) remoteTheme.localImgList;
        } catch (RuntimeException e) {
            Logger.log("remote images: " + e);
            return null;
        }
    }

    public boolean isDifferent(List<T> local, List<T> remote) {
        // Compares the JSON forms, so two lists match when their paths match in the same order;
        // two nulls count as the same.
        return !gson.toJson(local).equals(gson.toJson(remote));
    }

    public void saveImages(List<T> images) {
        prefs.edit().putString(key, gson.toJson(images)).apply();
    }

    /** The theme as the server last sent it, else one named after the app. */
    public ThemeBean getTheme() {
        if (remoteTheme != null) {
            return remoteTheme;
        }
        ThemeBean theme = new ThemeBean();
        theme.title = AppUtils.getString(R.string.app_name);
        return theme;
    }
}
