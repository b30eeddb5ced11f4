/*
 * Serializable so a theme's image list can travel inside a Parcel; getUrl prefixes the server
 * address current at the time of the call.
 */
package com.bp.model;

import com.bp.api.ThemeApi;

import java.io.Serializable;

/** One preview image of a theme, by its path on the theme server. */
public class ThemeImgMode implements Serializable {

    public String path;

    public String getUrl() {
        return ThemeApi.baseUrl() + path;
    }
}
