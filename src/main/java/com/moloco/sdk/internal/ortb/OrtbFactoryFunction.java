/*
 * Zero-argument factory whose invoke switches on the selector given at construction and builds or
 * returns that case's value. It holds no receiver, so every case relies only on static calls or
 * new objects. OrtbLazyHolder wraps selector 0 in a Lazy, so that codec wrapper is built once, on
 * first access. Any selector outside 0 to 11 returns CodecDefaults.DEFAULT.
 */
package com.moloco.sdk.internal.ortb;

import codec.Codec;
import codec.CodecDefaults;

import com.inmobi.media.Je;
import com.inmobi.media.z5_2;
import com.moloco.sdk.internal.a0_2;
import com.moloco.sdk.internal.services.r_2;
import com.moloco.sdk.internal.services.y_2;
import com.ogury.ad.internal.d4_2;
import com.ogury.ad.internal.x5_2;

import defaults.DefaultValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class OrtbFactoryFunction implements Function0
{
   public final int $arity;



   public OrtbFactoryFunction(int arity) {
      this.$arity = arity;
   }

   @Override
   public final Object invoke() {
      switch(this.$arity) {
      case 0:
         return new c((Codec)a0_2.a.getValue());
      case 1:
         // Decodes a fixed byte array as UTF-8 into a new String on every call.
         byte[] bytes = new byte[]{65, 69, 83};
         return StringsKt.decodeToString(bytes);
      case 2:
         return new y_2(com.moloco.sdk.internal.android_context.a_2.a(null));
      case 3:
         return new r_2(com.moloco.sdk.internal.android_context.a_2.a(null));
      case 4:
         return Unit.INSTANCE;
      case 5:
         return Unit.INSTANCE;
      case 6:
         return new io.ktor.util.collections.b_2();
      case 7:
         return new DefaultValue();
      case 8:
         return d4_2.b();
      case 9:
         return x5_2.a();
      case 10:
         return Je.a();
      case 11:
         return z5_2.b();
      default:
         return CodecDefaults.DEFAULT;
      }
   }
}
