/*
 * Holds one shared instance built with argument 5, which DivContext assigns to its logSink.
 */
package com.yandex.div.core;

public interface DefaultConfig {

  com.google.firebase.sessions.v_2 DEFAULT = new com.google.firebase.sessions.v_2(5);
}
