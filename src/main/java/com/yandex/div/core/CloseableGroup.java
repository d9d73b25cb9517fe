/*
 * Closes a group of resources as one: close calls close on each collected resource in list order,
 * then empties the list and marks the group closed.
 */
package com.yandex.div.core;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class CloseableGroup implements CloseableResource {

  @NotNull
  public final ArrayList closeables = new ArrayList();
  public boolean closed;

  @Override
  public final void close() {
    try {
      for (CloseableResource closeable : (ArrayList<CloseableResource>) this.closeables) {
        closeable.close();
      }

      // Clearing and setting closed happen only if every close succeeded; if one throws, the
      // remaining resources are not closed and the list keeps all its entries.
      this.closeables.clear();
      this.closed = true;
    } catch (Throwable thrown) {
      // The throwable is rethrown unchanged, checked exceptions included, without wrapping.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions from the closed resources without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
