/*
 * Empty class annotated AnyThread; it declares no members.
 */
package com.yandex.div.internal.viewpool.optimization;

import androidx.annotation.AnyThread;

@AnyThread
public final class ViewPoolAnnotations {
}
