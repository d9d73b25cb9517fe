/*
 * Reads an entire packaged asset file as text, closing the reader afterwards.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context

class AssetReader(val context: Context) {

    fun readAsset(fileName: String): String = context.assets
        .open(fileName)
        .bufferedReader()
        .use { it.readText() }

}
