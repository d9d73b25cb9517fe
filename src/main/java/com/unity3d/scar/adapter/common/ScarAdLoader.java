package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import admodel.AdRequest2;

// Interface definition for an Ad Loader that handles a request from the Unity Ads to load an Ad.
public interface ScarAdLoader {

  /**
   * Results reach the caller only through the handler, since none of these methods returns a
   * value.
   */
  public void loadInterstitialAd(
      Context context,
      AdRequest2 adRequest,
      ScarInterstitialAdHandler scarInterstitialAdHandler);

  /**
   * Banners also need the view that will host the ad and the requested width and height.
   */
  public void loadBannerAd(
      Context context,
      BannerView bannerView,
      AdRequest2 adRequest,
      int width,
      int height,
      ScarBannerAdHandler scarBannerAdHandler);

  public void loadRewardedAd(
      Context context, AdRequest2 adRequest, ScarRewardedAdHandler scarRewardedAdHandler);
}
