/*
 * Context handed to parsers: a template provider, a leniency flag and the logger for parsing
 * errors.
 */
package com.yandex.div.serialization;

import logging.ParsingErrorLogger;

import org.jetbrains.annotations.NotNull;

import app.templates.TemplateProvider;

import template.EntityTemplate;

public interface ParsingEnvironment {

    @NotNull
    TemplateProvider<EntityTemplate<?>> getTemplates();

    boolean isLenient();

    @NotNull
    ParsingErrorLogger getLogger();

}
