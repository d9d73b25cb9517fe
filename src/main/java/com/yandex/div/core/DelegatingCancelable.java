/*
 * Adapts a CancellableHandle to Cancelable; cancel forwards to the handle given at construction.
 */
package com.yandex.div.core;

import handles.CancellableHandle;

import tasks.Cancelable;

public final class DelegatingCancelable implements Cancelable {

  public final CancellableHandle delegate;

  public DelegatingCancelable(CancellableHandle delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void cancel() {
    this.delegate.cancel();
  }
}
