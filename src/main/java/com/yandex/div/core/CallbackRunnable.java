/*
 * Runnable with two jobs chosen by kind: kind 0 marks a CompletionState finished and fires its
 * callback if no work is pending, and any other kind reports an impression through the target's
 * AdEvents when one is set. Any exception thrown while reporting the impression is swallowed.
 */
package com.yandex.div.core;

import com.iab.omid.library.tradplus.adsession.AdEvents;
import com.tp.adx.sdk.InnerNativeMgr;

import tasks.CompletionState;

public final class CallbackRunnable implements Runnable {

   public final int kind;
   public final Object target;

   public CallbackRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      if (this.kind != 0) {
         try {
            AdEvents adEvents = ((InnerNativeMgr) this.target).j;
            if (adEvents != null) {
               adEvents.impressionOccurred();
            }
         } catch (Exception e) {
            // Impression reporting failures are ignored.
         }
      } else {
         CompletionState state = (CompletionState) this.target;
         state.finished = true;
         // With pendingCount at 2 nothing fires here, but finished still stays true.
         if (state.pendingCount == 0) {
            // A failedCount of 0 gives onComplete(false); any nonzero count, such as 3, gives
            // onComplete(true).
            state.callback.onComplete(state.failedCount != 0);
         }
      }
   }
}
