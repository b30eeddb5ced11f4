/*
 * Theme data that Gson decodes from the server, that passes between screens as a Parcelable, and
 * that the list adapters use as an entry through getItemType. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order.
 */
package com.bp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bp.util.CollectionUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/** A theme of the store, or an ad entry in a list of themes. */
public class ThemeBean implements Parcelable, MultiItemEntity {

    public String title;
    public String pkgName;
    public String icon;
    /** 0 none, 1 hot, 2 new, 3 like. */
    public int tagFeature;
    public boolean isGoogleAd;
    /** The native ad of an ad entry: neither parcelled nor sent by the theme server. */
    public transient UnifiedNativeAd googleAd;
    public List<ThemeImgMode> localImgList;

    public ThemeBean() {
    }

    @SuppressWarnings("unchecked")
    protected ThemeBean(Parcel in) {
        title = in.readString();
        pkgName = in.readString();
        icon = in.readString();
        tagFeature = in.readInt();
        // The boolean travels as an int, 1 for true.
        isGoogleAd = in.readInt() == 1;
        // googleAd is not read back, so an ad entry's native ad is lost when the entry is
        // parcelled.
        localImgList = (List<ThemeImgMode>) in.readSerializable();
    }

    public String getBgPath() {
        // The first image's URL serves as the background; the result is null when the list is null
        // or empty.
        return CollectionUtils.isValidIndex(0, localImgList) ? localImgList.get(0).getUrl() : null;
    }

    @Override
    public int getItemType() {
        // 0 marks an ad entry and 1 a theme; ThemeDetailActivity gives type 0 a whole row.
        return isGoogleAd ? 0 : 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(pkgName);
        dest.writeString(icon);
        dest.writeInt(tagFeature);
        dest.writeInt(isGoogleAd ? 1 : 0);
        // Copied into an ArrayList so the written list is Serializable; null stays null.
        dest.writeSerializable(localImgList == null ? null : new ArrayList<>(localImgList));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
        @Override
        public ThemeBean createFromParcel(Parcel in) {
            return new ThemeBean(in);
        }

        @Override
        public ThemeBean[] newArray(int size) {
            return new ThemeBean[size];
        }
    };
}
