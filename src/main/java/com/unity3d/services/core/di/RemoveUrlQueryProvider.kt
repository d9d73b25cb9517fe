/*
 * Returns a new AndroidRemoveUrlQuery on every call, without any registry dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRemoveUrlQuery
import com.unity3d.ads.core.domain.RemoveUrlQuery

internal class RemoveUrlQueryProvider : () -> RemoveUrlQuery {
    override fun invoke(): RemoveUrlQuery {
        return AndroidRemoveUrlQuery()
    }
}
