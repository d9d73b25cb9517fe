/*
 * Closeable resource type with a shared NO_OP instance whose close does nothing.
 */
package com.yandex.div.core;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface CloseableResource extends AutoCloseable, Closeable {

  @NotNull
  NoOpCloseable NO_OP = new NoOpCloseable();
}
