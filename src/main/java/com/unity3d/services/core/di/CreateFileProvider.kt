/*
 * Returns a new CommonCreateFile on each call and needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonCreateFile
import com.unity3d.ads.core.domain.CreateFile

internal class CreateFileProvider : () -> CreateFile {
    override fun invoke(): CreateFile {
        return CommonCreateFile()
    }
}
