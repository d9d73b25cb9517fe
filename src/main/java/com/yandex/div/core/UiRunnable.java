/*
 * Runnable whose action depends on kind: kind 0 increments the target CompletionState's
 * pendingCount, kind 1 changes the visibility of views on an InnerActivity, and any other kind
 * calls f0(true) on a ManagedChannelImpl.
 */
package com.yandex.div.core;

import com.tp.adx.sdk.ui.InnerActivity;

import io.grpc.internal.ManagedChannelImpl;

import tasks.CompletionState;

public final class UiRunnable implements Runnable {

   public final int kind;
   public final Object target;

   public UiRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      // Raising pendingCount here means a later CallbackRunnable of kind 0 on the same state will
      // not fire its callback while the count is nonzero.
      if (kind != 0) {
         if (kind != 1) {
            ((ManagedChannelImpl) this.target).f0(true);
         } else {
            InnerActivity activity = (InnerActivity) this.target;
            // h and i are made VISIBLE (0) only when h and k are both GONE (8); if either is
            // showing, nothing changes.
            if (activity.h.getVisibility() == 8 && activity.k.getVisibility() == 8) {
               activity.h.setVisibility(0);
               activity.i.setVisibility(0);
            }
         }
      } else {
         ((CompletionState) this.target).pendingCount++;
      }
   }
}
