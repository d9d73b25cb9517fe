/*
 * Immutable pair of available and total byte counts, with equality, hashing and text built from
 * both fields.
 */
package com.moloco.sdk.internal.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class StorageInfo {
    public final long availableBytes;
    public final long totalBytes;

    public StorageInfo(long availableBytes, long totalBytes) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
    }

    public int hashCode() {
        // Computes 31*h(available)+h(total); for available=1, total=2 this is 31*1+2=33, so equal
        // objects always hash alike.
        return (Long.hashCode(this.availableBytes) * 31) + Long.hashCode(this.totalBytes);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Any other type, including null, is unequal; two StorageInfo objects are equal only when
        // both counts match.
        if (!(obj instanceof StorageInfo)) {
            return false;
        }
        StorageInfo storageInfo = (StorageInfo) obj;
        if (this.availableBytes != storageInfo.availableBytes) {
            return false;
        }
        return this.totalBytes == storageInfo.totalBytes;
    }

    @NotNull
    public String toString() {
        return "StorageInfo(availableBytes=" + this.availableBytes + ", totalBytes=" + this.totalBytes + ')';
    }
}
