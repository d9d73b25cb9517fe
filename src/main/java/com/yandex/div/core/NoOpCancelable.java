/*
 * Cancelable whose cancel does nothing, for cases where there is nothing to stop.
 */
package com.yandex.div.core;

import tasks.Cancelable;

public final class NoOpCancelable implements Cancelable {

  @Override
  public final void cancel() {}
}
