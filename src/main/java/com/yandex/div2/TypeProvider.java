/*
 * Supplies a non-null type string for an object.
 */
package com.yandex.div2;

import org.jetbrains.annotations.NotNull;

public interface TypeProvider {

    @NotNull
    String getType();

}
