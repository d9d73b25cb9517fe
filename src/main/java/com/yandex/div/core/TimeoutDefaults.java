/*
 * Holds one shared instance built with argument 10, which DivContext uses as its playerFactory
 * default.
 */
package com.yandex.div.core;

public interface TimeoutDefaults {
    com.google.android.exoplayer2.n_2 DEFAULT_TIMEOUT = new com.google.android.exoplayer2.n_2(10);
}
