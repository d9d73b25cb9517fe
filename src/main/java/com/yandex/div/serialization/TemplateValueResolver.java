/*
 * Resolves a field value from a template and its JSON data, using the given parsing environment.
 */
package com.yandex.div.serialization;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import template.EntityTemplate;

public interface TemplateValueResolver<D, T extends EntityTemplate<V>, V> {

    Object resolveField(@NotNull ParsingEnvironment env, @NotNull EntityTemplate template, JSONObject data);

}
