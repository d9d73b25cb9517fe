/*
 * Runnable that performs one of three deferred actions chosen by kind: kind 0 shows the adapter's
 * session on the given Activity, kind 1 passes the StringBuilder's text through Status.h.g and
 * hands that result with true to the target, and any other kind reports a throwable's message as a
 * "Loading failure" error on a Flutter MethodChannel result.
 */
package com.unity3d.scar.adapter.common;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;
import io.grpc.Status;
import io.grpc.internal.w_2;

public final class DeferredTask implements Runnable {
  public final Object target;
  public final Object payload;
  public final int kind;

  /**
   * This form always sets kind 2, so run takes the default branch; target holds the throwable and
   * payload holds the result, the reverse of the parameter order.
   */
  public DeferredTask(MethodChannel.Result result, Throwable throwable) {
    kind = 2;
    payload = result;
    target = throwable;
  }

  public DeferredTask(int kind, Object target, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        ((BaseScarAdAdapter) target).session.show((Activity) payload);
        break;

      case 1:
        Status status = Status.h.g(((StringBuilder) payload).toString());
        ((w_2) target).g(status, true);
        break;

      default:
        Throwable throwable = (Throwable) target;
        // getMessage can return null, and that value is passed unchanged as the error message.
        String message = throwable.getMessage();
        ((MethodChannel.Result) payload).error("Loading failure", message, null);
        break;
    }
  }
}
