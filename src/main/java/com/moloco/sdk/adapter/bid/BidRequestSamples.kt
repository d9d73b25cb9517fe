/*
 * Holds fixed JSON bid request samples, one per fullscreen format plus a banner one, and a test
 * placement URL. getHardcodedBidRequest picks a sample by ad format. The banner, interstitial and
 * rewarded samples share the same layout, and only their app and publisher identities and the
 * installed SDK version differ.
 */
package com.moloco.sdk.adapter.bid

import com.moloco.sdk.publisher.AdFormatType

object BidRequestSamples {
    const val testPlacementIdApiUrl = "https://bidder.example/placement"

    /**
     * The rewarded sample reports sdk_version major 11, minor 5, micro 3 (11.5.3), while this
     * banner sample and the interstitial sample report 11.4.4.
     */
    private const val bannerBidRequest = """{
    "app": {
      "bundle": "com.example.bannersample",
      "cat": [
        "IAB9-30"
      ],
      "content": {},
      "ext": {
        "orientation_lock": "portrait"
      },
      "id": "APP_ID_PLACEHOLDER_1",
      "name": "Banner Sample App",
      "publisher": {
        "ext": {
          "installed_sdk": {
            "id": "APPLOVIN_EXCHANGE",
            "sdk_version": {
              "major": 11,
              "micro": 4,
              "minor": 4
            }
          }
        },
        "id": "PUBLISHER_ID_PLACEHOLDER_1",
        "name": "Sample Publisher A"
      },
      "storeurl": "="""

    private const val interstitialBidRequest = """{
    "app": {
      "bundle": "com.example.interstitialsample",
      "cat": [
        "IAB9-30"
      ],
      "content": {},
      "ext": {
        "orientation_lock": "portrait"
      },
      "id": "APP_ID_PLACEHOLDER_2",
      "name": "Interstitial Sample App",
      "publisher": {
        "ext": {
          "installed_sdk": {
            "id": "APPLOVIN_EXCHANGE",
            "sdk_version": {
              "major": 11,
              "micro": 4,
              "minor": 4
            }
          }
        },
        "id": "PUBLISHER_ID_PLACEHOLDER_2",
        "name": "Sample Publisher B"
      },
      "storeurl": "="""

    private const val rewardedBidRequest = """{
    "app": {
      "bundle": "com.example.rewardedsample",
      "cat": [
        "IAB9-30"
      ],
      "content": {},
      "ext": {
        "orientation_lock": "portrait"
      },
      "id": "APP_ID_PLACEHOLDER_3",
      "name": "Rewarded Sample App",
      "publisher": {
        "ext": {
          "installed_sdk": {
            "id": "APPLOVIN_EXCHANGE",
            "sdk_version": {
              "major": 11,
              "micro": 3,
              "minor": 5
            }
          }
        },
        "id": "PUBLISHER_ID_PLACEHOLDER_3",
        "name": "Sample Publisher C"
      },
      "storeurl": "="""

    /**
     * The when has no else branch, so it must cover every AdFormatType entry, and a new format
     * will not compile until it is mapped here. BANNER and MREC both return the banner sample; for
     * example, MREC gives the text with bundle com.example.bannersample.
     */
    fun getHardcodedBidRequest(adFormat: AdFormatType): String {
        return when (adFormat) {
            AdFormatType.BANNER -> bannerBidRequest
            AdFormatType.MREC -> bannerBidRequest
            AdFormatType.INTERSTITIAL -> interstitialBidRequest
            AdFormatType.REWARDED -> rewardedBidRequest
        }
    }
}
