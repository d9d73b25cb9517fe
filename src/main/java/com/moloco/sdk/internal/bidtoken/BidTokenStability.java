/*
 * Empty final class that carries only Compose's inferred stability annotation.
 */
package com.moloco.sdk.internal.bidtoken;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BidTokenStability {
}
