/*
 * Returns a new AndroidOmidManager on every call and takes nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidOmidManager
import com.unity3d.ads.core.data.manager.OmidManager

internal class OmidManagerProvider: () -> OmidManager {
    override fun invoke(): OmidManager {
        return AndroidOmidManager()
    }
}
