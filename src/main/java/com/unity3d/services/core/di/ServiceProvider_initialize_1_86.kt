/*
 * Assembles an AndroidBuildHeaderBiddingToken, returned as BuildHeaderBiddingToken, from nine
 * registry entries. Five are the GetByteStringId, GetClientInfo, GetSharedDataTimestamps,
 * GetLimitedSessionToken and GetInitializationData use cases, and four are the DeviceInfo,
 * Session, Campaign and Tcf repositories. Each invocation resolves all nine again and returns a
 * new builder.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.AndroidBuildHeaderBiddingToken
import com.unity3d.ads.core.domain.BuildHeaderBiddingToken
import com.unity3d.ads.core.domain.GetByteStringId
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class ServiceProvider_initialize_1_86(
  private val registry: ServicesRegistry
) : Function0<BuildHeaderBiddingToken> {
  override fun invoke(): BuildHeaderBiddingToken {
    // Arguments are resolved left to right in the constructor's order. Because each is cast to its
    // own type, swapping two would not type-check unless those types are related. An entry of the
    // wrong type fails only at runtime, in the cast, when this provider is invoked.
    return AndroidBuildHeaderBiddingToken(registry.resolveService(ServiceKey("", GetByteStringId::class)) as GetByteStringId,registry.resolveService(ServiceKey("", GetClientInfo::class)) as GetClientInfo,registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,registry.resolveService(ServiceKey("", GetInitializationData::class)) as GetInitializationData,registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,registry.resolveService(ServiceKey("", CampaignRepository::class)) as CampaignRepository,registry.resolveService(ServiceKey("", TcfRepository::class)) as TcfRepository)
  }
}
