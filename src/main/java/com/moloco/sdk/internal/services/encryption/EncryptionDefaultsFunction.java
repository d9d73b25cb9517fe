/*
 * Zero-argument factory that switches on the selector set at construction and returns a default
 * value. Selectors 0 to 8 each have a case, and any other value falls through to z5_2.d(). Cases
 * that construct objects, such as the LinkedHashMap, build a new instance on each invoke, so
 * callers never share one.
 */
package com.moloco.sdk.internal.services.encryption;

import com.inmobi.media.p6_2;
import com.inmobi.media.z5_2;
import com.moloco.sdk.internal.services.t;

import io.ktor.http.Cookie;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class EncryptionDefaultsFunction implements Function0
{
   public final int $arity;

   public EncryptionDefaultsFunction(int arity) {
      this.$arity = arity;
   }

   @Override
   public final Object invoke() {
      switch(this.$arity) {
      case 0:
         // Decodes a fixed byte array as UTF-8 into a String.
         byte[] bytes = new byte[]{82, 83, 65, 47, 69, 67, 66, 47, 79, 65, 69, 80, 87, 105, 116, 104, 83, 72, 65, 45, 50, 53, 54, 65, 110, 100, 77, 71, 70, 49, 80, 97, 100, 100, 105, 110, 103};
         return StringsKt.decodeToString(bytes);
      case 1:
         return new t(com.moloco.sdk.internal.android_context.a_2.a(null));
      case 2:
         return new com.moloco.sdk.internal.services.proto.b_2();
      case 3:
         return Unit.INSTANCE;
      case 4:
         return new LinkedHashMap<Object,Object>();
      case 5:
         return Cookie.g();
      case 6:
         return new io.ktor.util.collections.b_2();
      case 7:
         // Autoboxed to an Integer because invoke returns Object.
         return 33554432;
      case 8:
         return p6_2.a();
      default:
         return z5_2.d();
      }
   }
}
