/*
 * Wraps one string key and uses it three ways: as a case-insensitive equality predicate, as the
 * argument to AdaptiveRenderingParams.k when a lazy value is requested, and as the name of a
 * metadata record built from a database row.
 */
package com.smaato.sdk.video.vast.parser;

import android.database.Cursor;

import com.google.firebase.Timestamp;
import com.smaato.sdk.core.util.fi.Predicate;

import io.bidmachine.ads.networks.adaptiverendering.AdaptiveRenderingParams;
import io.bidmachine.utils.lazy.LazyValue;

public final class CaseInsensitiveCursorMapper implements Predicate, LazyValue, util.Function {
    public final String key;

    public CaseInsensitiveCursorMapper(String str) {
        this.key = str;
    }

    @Override
    public final boolean test(final Object object) {
        // The stored key must be non-null; a null argument simply makes equalsIgnoreCase return
        // false.
        return this.key.equalsIgnoreCase((String) object);
    }

    @Override
    public final Object get() {
        return AdaptiveRenderingParams.k(this.key);
    }

    @Override
    public final Object apply(final Object obj) {
        Cursor cursor = (Cursor) obj;
        bundle.BundleMetadata eVar = null;
        // A null cursor yields null instead of a record; otherwise columns 0 to 4 are read in a
        // fixed order, with columns 1 and 2 supplying the seconds and nanoseconds of the
        // Timestamp.
        if (cursor != null) {
            eVar = new bundle.BundleMetadata(this.key, cursor.getInt(0), new com.google.firebase.firestore.model.SnapshotVersion(new Timestamp(cursor.getLong(1), cursor.getInt(2))), cursor.getInt(3), cursor.getLong(4));
        }
        return eVar;
    }
}
