package com.bp.model;

import com.bp.api.ThemeApi;

import java.io.Serializable;

/**
 * One preview image of a theme.
 */
public class ThemeImgMode implements Serializable {

    /** The image's path on the theme server. */
    public String path;

    public String getUrl() {
        return ThemeApi.baseUrl() + path;
    }
}
