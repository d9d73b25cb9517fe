/*
 * CloseableResource whose close does nothing; CloseableResource.NO_OP is a shared instance of it.
 */
package com.yandex.div.core;

public final class NoOpCloseable implements CloseableResource {

  @Override
  public final void close() {
  }
}
