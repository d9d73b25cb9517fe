/*
 * Gathers many unrelated single-method interfaces into one class, and most overrides forward
 * straight to a static helper; only execute and apply_2 read kind. The inline work consists of
 * three static helpers for protobuf merging, string building and preference saving. It also
 * includes an AES-CMAC factory that throws when a FIPS compatibility check fails. Finally, a Tink
 * parser rebuilds an AesCtrHmacAeadKey from its serialized form after checking version, AES key
 * size, HMAC key size and tag size.
 */
package io.bidmachine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;

import com.adsurge.adn.a.B;
import com.adsurge.adn.q.N;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.explorestack.protobuf.StringValue;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.firebase.datatransport.TransportRegistrar;
import com.inmobi.media.mh_2;

import io.bidmachine.media3.common.DebugViewProvider;
import io.bidmachine.media3.common.text.Cue;
import io.bidmachine.media3.exoplayer.image.BitmapFactoryImageDecoder;
import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.text.SubtitleParser;
import io.bidmachine.media3.extractor.ts.PsExtractor;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.List;
import java.util.Map;

import okio.Path;

/**
 * Because only execute and apply_2 read kind, every other override behaves the same whatever code
 * the instance was built with.
 */
public final class CompositeAdapter implements Executable, DebugViewProvider, BitmapFactoryImageDecoder.BitmapDecoder,
        com.google.common.base.f, ExtractorsFactory, com.google.crypto.tink.internal.c.a_2, com.adsurge.adn.d.j,
        com.adsurge.adn.n.g_2.b_2, com.adsurge.adn.o.n_2.f, com.google.crypto.tink.internal.q.a_2, k8.d,
        PurchasesUpdatedListener {
    // Selects which call this instance performs.
    public final int kind;

    public CompositeAdapter(int i) {
        this.kind = i;
    }

    @Override
    public Bitmap decode(byte[] bArr, int i) {
        return BitmapFactoryImageDecoder.Factory.a(i, bArr);
    }

    @Override
    public Extractor[] createExtractors() {
        return PsExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return io.bidmachine.media3.extractor.c.a(this, uri, map);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return io.bidmachine.media3.extractor.c.b(this, z);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return io.bidmachine.media3.common.b_2.a(i, i2);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        mh_2.b(billingResult, list);
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return io.bidmachine.media3.extractor.c.c(this, factory);
    }

    @Override
    public void execute(Object obj) {
        // Kind 0 treats the argument as an AdProcessCallback and reports the shown event; every
        // other kind treats it as a Context for SessionManager.b.
        switch (this.kind) {
            case 0:
                ((AdProcessCallback) obj).processShown();
                return;
            default:
                SessionManager.b((Context) obj);
        }
    }

    @Override
    public Object b(k8.o_2 container) {
        return TransportRegistrar.b(container);
    }

    @Override
    public void a() {
        p1.c.a();
    }

    @Override
    public void a(Object obj) {
        com.adsurge.adn.n.b_2.a(3, (com.adsurge.adn.n.f.a_2) obj);
    }

    @Override
    public int a_7(Object obj) {
        return com.adsurge.adn.o.n_2.b((com.adsurge.adn.o.j) obj);
    }

    public static StringValue mergeStringValues(StringValue stringValue, StringValue stringValue2) {
        // Copies the first value into a builder, lets set fields of the second override it, and
        // uses buildPartial so no required-field check runs; merging "a" with "b" yields "b".
        return StringValue.newBuilder(stringValue).mergeFrom(stringValue2).buildPartial();
    }

    public static String appendPath(Path path, String str) {
        // The string comes first and the path's text is appended after it, so str "root:" with
        // path "a/b" gives "root:a/b".
        return new StringBuilder(str).append(path).toString();
    }

    public static void saveStringPreference(SharedPreferences sharedPreferences, String str, String str2) {
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        sharedPreferences.edit().putString(str, str2).apply();
    }

    @Override
    public Object apply_2(Object obj) {
        // Kind 4 converts a Cue to its serializable Bundle, kind 8 returns the argument unchanged
        // after casting it to o4.j, and every other kind passes it as a B to N.b.
        switch (this.kind) {
            case 4:
                return ((Cue) obj).toSerializableBundle();
            case 8:
                return (o4.j) obj;
            default:
                return N.b((B) obj);
        }
    }

    @Override
    public Object a(com.google.common.hash.c key) throws GeneralSecurityException {
        Object fipsStatus = t7.a_2.a;
        s7.a_2 parameters = (s7.a_2) key;
        t7.a_2 primitive = new t7.a_2();
        // The primitive is constructed first but returned only when the compatibility check on
        // t7.a_2.a passes; otherwise the FIPS-mode error is thrown.
        if (t7.a_2.a.isCompatible()) {
            return primitive;
        }
        throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }

    @Override
    public com.google.common.hash.c c(com.google.crypto.tink.internal.t serialization) throws GeneralSecurityException {
        m7.n_2 access = m7.n_2.a;
        // Only this exact type URL is parsed. Any other URL gets IllegalArgumentException, which
        // is not a GeneralSecurityException and so escapes callers that catch only that.
        if (serialization.a.equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            try {
                w7.d keyProto = w7.d.E(serialization.c, com.google.crypto.tink.shaded.protobuf.n_2.a());
                // The version field must be 0; any other value skips the build and reaches the
                // version error below.
                if (keyProto.C() == 0) {
                    n7.h.a_2 parametersBuilder = new n7.h.a_2();
                    parametersBuilder.a = null;
                    parametersBuilder.b = null;
                    parametersBuilder.c = null;
                    parametersBuilder.d = null;
                    parametersBuilder.e = n7.h.c.d;
                    int aesKeySize = keyProto.A().B().size();
                    // The AES key must be exactly 16, 24 or 32 bytes; a 20-byte key, for example,
                    // throws here before the HMAC key is read.
                    if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(aesKeySize)));
                    }
                    parametersBuilder.a = aesKeySize;
                    int hmacKeySize = keyProto.B().B().size();
                    // The HMAC key has only a lower bound, so 64 bytes passes and 15 throws.
                    if (hmacKeySize < 16) {
                        throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(hmacKeySize)));
                    }
                    parametersBuilder.b = hmacKeySize;
                    int tagSize = keyProto.B().C().B();
                    // Tag size must be at least 10 bytes, so 9 throws. All three size errors
                    // extend GeneralSecurityException and pass through the catch below.
                    if (tagSize < 10) {
                        throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)));
                    }
                    parametersBuilder.c = tagSize;
                    parametersBuilder.d = n7.i.a(keyProto.B().C().A());
                    parametersBuilder.e = n7.i.b(serialization.e);
                    n7.h parameters = parametersBuilder.a();
                    n7.e.a_2 keyBuilder = new n7.e.a_2();
                    keyBuilder.b = null;
                    keyBuilder.c_4 = null;
                    keyBuilder.d = null;
                    keyBuilder.a = parameters;
                    // Both key byte arrays are wrapped by id.i.a with the access object fetched at
                    // the start of the method.
                    keyBuilder.b = id.i.a(keyProto.A().B().toByteArray(), access);
                    keyBuilder.c_4 = id.i.a(keyProto.B().B().toByteArray(), access);
                    keyBuilder.d = serialization.f;
                    return keyBuilder.a();
                }
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            } catch (InvalidProtocolBufferException e) {
                throw new GeneralSecurityException("Parsing AesCtrHmacAeadKey failed");
            }
        }
        throw new IllegalArgumentException("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
    }
}
