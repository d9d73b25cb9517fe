/*
 * Base for ad loaders that holds the error handler given at construction, the current ad session,
 * a listener registry and a concurrent map of pending ads.
 */
package com.unity3d.scar.adapter.common;

import j$.util.concurrent.ConcurrentHashMap;

import adevents.AdListenerRegistry;
import admodel.AdSession;

public abstract class BaseScarAdAdapter implements ScarAdLoader {
  public final ScarErrorHandler<ScarBaseException> callbacks;
  public AdSession session;
  public final ConcurrentHashMap pendingAds;
  public AdListenerRegistry ad;

  public BaseScarAdAdapter(ScarErrorHandler<ScarBaseException> callbacks) {
    // The map is created before any subclass code runs, so pendingAds is never null.
    pendingAds = new ConcurrentHashMap();
    this.callbacks = callbacks;
  }
}
