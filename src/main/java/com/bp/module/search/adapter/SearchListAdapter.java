/*
 * Binds a mixed list of ThemeBean items for the search results grid. Items of view type 1 show a
 * title, a rounded, fixed-size cover loaded through Glide and an optional tag badge. Items of view
 * type 0 host a Google native ad. convert dispatches on the holder's view type and, for ads,
 * passes the bean's googleAd to bindNativeAd, which inflates a new ad view on each bind and
 * replaces whatever the ad container held before.
 */
package com.bp.module.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bp.common.core.app.AppContext;
import com.bp.model.ThemeBean;
import com.bp.util.DisplayUtils;
import com.bp.widget.AdClickViewContainer;
import com.bp.widget.RoundImageView1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.launcher.theme.icefirewallpaper.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchListAdapter extends BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder> {

    /**
     * Start and end margin for the ad card, and the spacing between items; bindNativeAd applies
     * itemMargin only when both values are nonzero.
     */
    private int itemMargin, itemSpacing;
    /**
     * Fixed at construction; when false, convert always hides the tag badge, whatever the item's
     * tagFeature is.
     */
    private final boolean showTagFeature;

    /**
     * The view type numbers registered here must match the ones convert checks and the one the
     * fragment's span lambda treats as an ad.
     */
    public SearchListAdapter(boolean showTagFeature) {
        super();
        // item type 1: theme entry, item type 0: native ad
        addItemType(1, R.layout.item_wallpaper_search_list);
        addItemType(0, R.layout.item_wallpaper_ad);
        this.showTagFeature = showTagFeature;
    }

    /**
     * Builds a new ad view from layout_ad_more_search and fills its icon, headline, body and
     * call-to-action from the ad. It registers the clickable parts with the AdClickViewContainer
     * and attaches the ad to the assigned views last.
     */
    public void bindNativeAd(BaseViewHolder holder, UnifiedNativeAd googleNativeAd) {
        // Returns without touching the holder when there is no ad, so the ad container keeps
        // whatever state it had.
        if (googleNativeAd == null) {
            return;
        }
        CardView parent = holder.c(R.id.card_view);
        Context context = AppContext.getContext();
        int colorInt = context.getResources().getColor(R.color.black);
        parent.setBackgroundColor(colorInt);
        if (itemSpacing != 0 && itemMargin != 0) {
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            // Margins are set only when the existing params support them; setLayoutParams is still
            // called so the card requests a new layout.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(itemMargin);
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(itemMargin);
            }
            parent.setLayoutParams(layoutParams);
        }
        ViewGroup adContainer = holder.c(R.id.rl_native_ad_container);
        adContainer.setBackgroundResource(R.drawable.shape_bg_ads_13);
        adContainer.setPadding(0, 0, 0, DisplayUtils.dp2px(AppContext.getContext(), 10));
        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // view is added to adContainer at the end.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.layout_ad_more_search, null);
        AdClickViewContainer containerView = adView.findViewById(R.id.rl_ad_home);
        RoundImageView1 nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView tvTitle = adView.findViewById(R.id.native_ad_title);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        View callToActionView = adView.findViewById(R.id.native_ad_call_to_action);
        TextView callText = adView.findViewById(R.id.native_ad_call_text);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        // FIT_XY stretches the ad media to fill the view, ignoring its aspect ratio.
        nativeAdMedia.setImageScaleType(ImageView.ScaleType.FIT_XY);

        // Falls back to a bundled icon when the ad supplies none.
        if (googleNativeAd.getIcon() != null) {
            nativeAdIcon.setImageDrawable(googleNativeAd.getIcon().getDrawable());
        } else {
            nativeAdIcon.setImageResource(R.drawable.bpic_google_nativead_default_icon);
        }
        tvTitle.setText(googleNativeAd.getHeadline());
        // The ad's body text is shown in the view named sponsoredLabel.
        sponsoredLabel.setText(googleNativeAd.getBody());
        final String title = googleNativeAd.getCallToAction();
        // The call-to-action view is shown and made clickable only when the ad supplies text;
        // otherwise it keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(title)) {
            callToActionView.setVisibility(View.VISIBLE);
            callText.setText(title);
            containerView.addClickView(callToActionView);
        }
        containerView.addClickView(nativeAdIcon);
        containerView.addClickView(tvTitle);
        containerView.addClickView(sponsoredLabel);
        containerView.addClickView(nativeAdMedia);
        // The media view and call-to-action view are assigned before setNativeAd, the call that
        // attaches the ad to them.
        adView.setMediaView(nativeAdMedia);
        adView.setCallToActionView(containerView);
        adView.setNativeAd(googleNativeAd);
        adContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps a reused holder from stacking a second ad view on top of the one it
        // had before.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ThemeBean item) {
        // Despite the variable name, this holds the holder's view type, not a position.
        int adapterPosition = holder.getItemViewType();
        if (1 == adapterPosition) {
            holder.g(R.id.res_title, item.title);
            ImageView resIvImage = holder.c(R.id.res_iv_image);
            // A new target is created on each bind. Because it is a view-based target, Glide can
            // cancel an earlier request for the same ImageView when the holder is reused.
            CustomViewTarget<ImageView, Bitmap> target = new CustomViewTarget<ImageView, Bitmap>(resIvImage) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Failed and cleared loads both fall back to the same placeholder, while
                    // onResourceLoading leaves the current image unchanged.
                    resIvImage.setImageResource(R.drawable.load_img_placeholder);
                }

                @Override
                protected void onResourceLoading(@Nullable Drawable placeholder) {

                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    resIvImage.setImageResource(R.drawable.load_img_placeholder);
                }

                @Override
                public void onResourceReady(@NonNull Bitmap loadedImage, @Nullable Transition<? super Bitmap> transition) {
                    resIvImage.setImageBitmap(loadedImage);
                }
            };
            // Decodes to a fixed 166 by 295 dp bitmap size, converted through DisplayUtils.dp2px,
            // regardless of the ImageView's actual size.
            RequestBuilder<Bitmap> builder = Glide.with(AppContext.getContext())
                    .asBitmap()
                    .override(DisplayUtils.dp2px(AppContext.getContext(), 166), DisplayUtils.dp2px(AppContext.getContext(), 295));
            builder.load(item.getBgPath())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtils.dp2px(AppContext.getContext(), 5))))
                    .into(target);

            // 显示标签信息
            if (showTagFeature) {
                // tagFeature 1, 2 and 3 pick the hot, new and like badges; any other nonzero value
                // still shows the badge view without setting a new image.
                if (item.tagFeature != 0) {
                    if (item.tagFeature == 1) {
                        holder.f(R.id.iv_tag_feature, R.drawable.res_hot);
                    } else if (item.tagFeature == 2) {
                        holder.f(R.id.iv_tag_feature, R.drawable.res_new);
                    } else if (item.tagFeature == 3) {
                        holder.f(R.id.iv_tag_feature, R.drawable.res_like);
                    }
                    holder.h(R.id.iv_tag_feature, true);
                    // Returning here skips the hide call below; a zero tagFeature or a disabled
                    // feature falls through to it.
                    return;
                }
            }
            holder.e(R.id.iv_tag_feature, true);
        } else if (adapterPosition == 0) {
            bindNativeAd(holder, item.googleAd);
        }
    }
}
