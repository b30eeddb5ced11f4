/*
 * Binds a list with two row types: theme cards, which show a title, a rounded preview image loaded
 * by Glide and an optional feature tag, and native ad rows, which inflate a Google native ad view
 * into a container. convert picks the branch from the holder's view type. For ad rows it passes
 * the item's googleAd to bindGoogleAd. The showTags flag is fixed at construction and decides
 * whether feature tags may be drawn at all.
 */
package com.bp.module.themestore.adapter;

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

import com.bp.common.base.app.AppUtils;
import com.bp.model.ThemeBean;
import com.bp.util.DimenUtils;
import com.bp.widget.AdClickViewContainer;
import com.bp.widget.RoundImageView1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.launcher.theme.icefirewallpaper.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 主题商店列表 Adapter
 */
public class ThemeListAdapter extends BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder> {
  /**
   * Set once in the constructor; when false, every theme row takes the no-tag path in convert.
   */
  private final boolean showTags;
  /**
   * Only tested against zero in bindGoogleAd, where card margins are applied only when both this
   * and cardMargin are nonzero.
   */
  private int cardWidth;
  private int cardMargin;

  /**
   * Registers one layout per item type, so the type of each ThemeBean decides which row layout it
   * gets.
   */
  public ThemeListAdapter(boolean showTags) {
    // view type 1: theme item, view type 0: native ad item
    addItemType(1, R.layout.item_wallpaper_list);
    addItemType(0, R.layout.item_wallpaper_ad);
    this.showTags = showTags;
  }

  /**
   * Inflates a fresh ad view on every bind and replaces whatever the container held, so a recycled
   * row does not keep the previous ad's view. A null ad returns before anything is touched, which
   * leaves the row's current views as they were.
   */
  public void bindGoogleAd(BaseViewHolder holder, UnifiedNativeAd ad) {
    if (ad == null) {
      return;
    }
    CardView cardView = (CardView) holder.c(R.id.card_view);
    // Start and end margins both take cardMargin. setLayoutParams is called again so the changed
    // params are applied to the card.
    if (cardWidth != 0 && cardMargin != 0) {
      ViewGroup.LayoutParams paramsFrame = cardView.getLayoutParams();
      if (paramsFrame instanceof ViewGroup.MarginLayoutParams) {
        ViewGroup.MarginLayoutParams cardLayoutParams =
            (ViewGroup.MarginLayoutParams) paramsFrame;
        cardLayoutParams.setMarginStart(cardMargin);
        cardLayoutParams.setMarginEnd(cardMargin);
      }
      cardView.setLayoutParams(paramsFrame);
    }

    ViewGroup flGoogleAdContainer = (ViewGroup) holder.c(R.id.rl_native_ad_container);
    // Inflated with a null parent, so the view has no layout params from the container until
    // addView at the end.
    UnifiedNativeAdView googleNativeItemView = (UnifiedNativeAdView) LayoutInflater.from(AppUtils.getContext()).
        inflate(R.layout.layout_google_native_ad_mid1, null);

    AdClickViewContainer llNativeAdHome = googleNativeItemView.findViewById(R.id.rl_ad_home);
    RoundImageView1 ivNativeIcon = googleNativeItemView.findViewById(R.id.native_ad_icon);
    TextView tvNativeTitle = googleNativeItemView.findViewById(R.id.native_ad_title);
    TextView tvNativeLabel = googleNativeItemView.findViewById(R.id.native_ad_sponsored_label);
    View vNativeBtnActionBg = googleNativeItemView.findViewById(R.id.native_ad_call_to_action);
    TextView tvNativeBtnAction = googleNativeItemView.findViewById(R.id.native_ad_call_text);
    MediaView googleMediaView = googleNativeItemView.findViewById(R.id.native_ad_media);

    // FIT_XY stretches the ad media to fill the view bounds without keeping its aspect ratio.
    googleMediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);

    if (ad.getIcon() != null) {
      ivNativeIcon.setImageDrawable(ad.getIcon().getDrawable());
    } else {
      ivNativeIcon.setImageResource(R.drawable.bpic_google_nativead_default_icon);
    }

    tvNativeTitle.setText(ad.getHeadline());
    tvNativeLabel.setText(ad.getBody());
    String cta = ad.getCallToAction();

    // The action button is shown and made clickable only when the ad supplies call-to-action text.
    // A null or empty string leaves its visibility as the layout defines it.
    if (!TextUtils.isEmpty(cta)) {
      vNativeBtnActionBg.setVisibility(View.VISIBLE);
      tvNativeBtnAction.setText(cta);
      llNativeAdHome.addClickView(vNativeBtnActionBg);
    }

    // The icon, title, body label and media are registered as click views on every bind. The
    // container holding them is then set as the ad's call-to-action view.
    llNativeAdHome.addClickView(ivNativeIcon);
    llNativeAdHome.addClickView(tvNativeTitle);
    llNativeAdHome.addClickView(tvNativeLabel);
    llNativeAdHome.addClickView(googleMediaView);

    // The asset views are set before setNativeAd, the order in which the native ad view registers
    // them for the ad.
    googleNativeItemView.setMediaView(googleMediaView);
    googleNativeItemView.setCallToActionView(llNativeAdHome);
    googleNativeItemView.setNativeAd(ad);
    flGoogleAdContainer.setVisibility(View.VISIBLE);
    // Clearing first makes this new ad view the container's only child.
    flGoogleAdContainer.removeAllViews();
    flGoogleAdContainer.addView(googleNativeItemView);
  }

  @Override
  protected void convert(@NotNull BaseViewHolder holder, ThemeBean themeModel) {
    // Only view types 1 and 0 are handled; any other type binds nothing.
    int viewType = holder.getItemViewType();
    if (1 == viewType) {
      holder.g(R.id.res_title, themeModel.title);
      ImageView imageView = holder.c(R.id.res_iv_image);
      // On success this target shows the bitmap. Both onResourceCleared and onLoadFailed show
      // load_img_placeholder, and onResourceLoading leaves the view unchanged.
      CustomViewTarget<ImageView, Bitmap> imageTarget =
          new CustomViewTarget<ImageView, Bitmap>(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
              imageView.setImageBitmap(bitmap);
            }

            @Override
            protected void onResourceLoading(@Nullable Drawable errorDrawable) { }

            @Override
            protected void onResourceCleared(@Nullable Drawable errorDrawable) {
              imageView.setImageResource(R.drawable.load_img_placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
              imageView.setImageResource(R.drawable.load_img_placeholder);
            }
          };
      // The bitmap is requested at a fixed 105 by 186 dp size, converted with DimenUtils.dp2px, so
      // every preview decodes to the same dimensions whatever the source size.
      RequestBuilder<Bitmap> imageRequest = Glide.with(AppUtils.getContext())
          .asBitmap()
          .override(DimenUtils.dp2px(AppUtils.getContext(), 105.0F),
              DimenUtils.dp2px(AppUtils.getContext(), 186.0F));
      // A 5 dp rounded-corner transform is applied to the bitmap before it reaches the target
      // above.
      imageRequest.load(themeModel.getBgPath())
          .apply(
              com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(DimenUtils.dp2px(AppUtils.getContext(), 5.0F))))
          .into(imageTarget);

      // tag feature: 0 none, 1 hot, 2 new, 3 like
      if (!showTags || themeModel.tagFeature == 0) {
        // With tags off or tagFeature 0, holder.e is called on the tag view and the method returns
        // early, so no tag drawable is set.
        holder.e(R.id.iv_tag_feature, true);
        return;
      }
      // Values 1, 2 and 3 pick the hot, new and like drawables. Any other nonzero value sets no
      // drawable but still reaches the holder.h call below.
      if (themeModel.tagFeature == 1) {
        holder.f(R.id.iv_tag_feature, R.drawable.res_hot);
      } else if (themeModel.tagFeature == 2) {
        holder.f(R.id.iv_tag_feature, R.drawable.res_new);
      } else if (themeModel.tagFeature == 3) {
        holder.f(R.id.iv_tag_feature, R.drawable.res_like);
      }
      holder.h(R.id.iv_tag_feature, true);
    }
    else if (viewType == 0) {
      // A null googleAd makes bindGoogleAd return at once, leaving the ad row unbound.
      bindGoogleAd(holder, themeModel.googleAd);
    }
  }
}
