/*
 * Deserializer whose deserialize turns raw data into an EntityTemplate within a given parsing
 * environment.
 */
package com.yandex.div.serialization;

import org.jetbrains.annotations.NotNull;

import template.EntityTemplate;

public interface TemplateDeserializer<D, T extends EntityTemplate<?>> extends Deserializer<D, T> {

    @NotNull
    EntityTemplate deserialize(@NotNull ParsingEnvironment env, Object data);

}
