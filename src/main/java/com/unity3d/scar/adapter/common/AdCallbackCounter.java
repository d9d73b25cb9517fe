/*
 * Keeps a call count next to a stored show listener; increment is synchronized so concurrent
 * increments are not lost.
 */
package com.unity3d.scar.adapter.common;

import adevents.AdListenerRegistry.AdShowListener2;

public final class AdCallbackCounter {

  public int count = 0;
  public AdShowListener2 callback;

  public final synchronized void increment() {
    count++;
  }
}
