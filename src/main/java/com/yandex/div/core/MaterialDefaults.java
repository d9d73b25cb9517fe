/*
 * Holds one shared instance built with argument 8, exposed as DEFAULT_MATERIAL.
 */
package com.yandex.div.core;

public interface MaterialDefaults {

    com.google.android.material.internal.i DEFAULT_MATERIAL = new com.google.android.material.internal.i(8);
}
